/*
 * Declares insert, which returns a row id, and delete for charger connector rows.
 */
package app.charger.dao;

import app.charger.model.ChargerConnectorEntity;

public interface ChargerConnectorDao {
    long insert(ChargerConnectorEntity connector);

    void delete(ChargerConnectorEntity connector);
}

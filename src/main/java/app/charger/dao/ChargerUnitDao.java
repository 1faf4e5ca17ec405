/*
 * Declares insert, which returns a row id, delete, and single-unit lookups by cpoId or by id.
 */
package app.charger.dao;

import app.charger.model.ChargerUnitEntity;

public interface ChargerUnitDao {
    long insert(ChargerUnitEntity unit);

    void delete(ChargerUnitEntity unit);

    ChargerUnitEntity findUnitByCpoId(String chargerUnitCpoId);

    ChargerUnitEntity findUnitById(long unitId);
}

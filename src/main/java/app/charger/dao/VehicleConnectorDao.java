/*
 * Declares connector row counting, single deletion and bulk insertion of id-name pairs.
 */
package app.charger.dao;

import app.charger.model.IdNamePair;

import java.util.List;

public interface VehicleConnectorDao
{
    int count();

    void delete(IdNamePair idNamePair);

    void insertAll(List<IdNamePair> connectors);
}

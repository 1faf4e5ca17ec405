/*
 * Supplies the INSERT OR REPLACE statement for one vehicle to connector link and binds a Bounds to
 * it: lower becomes vehicleId and upper becomes vehicleConnectorId.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.Bounds;

public final class VehicleConnectorJoinInsertAdapter extends EntityInsertionAdapter<Object> {
    public VehicleConnectorJoinInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `vehicle_connectors_join` (`vehicleId`,`vehicleConnectorId`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object object) {
        final Bounds entity = (Bounds) object;
        statement.bindLong(1, entity.lower);
        statement.bindLong(2, entity.upper);
    }
}

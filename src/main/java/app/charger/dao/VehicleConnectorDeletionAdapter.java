/*
 * Deletes one vehicle connector row by its id for Room's deletion machinery; only the id is bound,
 * so the pair's name plays no part in which row is removed.
 */
package app.charger.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.IdNamePair;

public final class VehicleConnectorDeletionAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public VehicleConnectorDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `vehicle_connectors` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        statement.bindLong(1, ((IdNamePair) entity).id);
    }
}

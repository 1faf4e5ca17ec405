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
        // An id with no matching row deletes nothing.
        return "DELETE FROM `vehicle_connectors` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSqliteStatement, final Object o) {
        // Only the id is bound; the name of the pair is ignored.
        supportSqliteStatement.bindLong(1, ((IdNamePair) o).id);
    }
}

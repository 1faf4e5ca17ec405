/*
 * Writes id-name pairs into the vehicle connector table for Room; with insert-or-replace,
 * inserting a pair whose id already exists overwrites that row's name instead of failing.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.IdNamePair;

public final class VehicleConnectorInsertionAdapter extends EntityInsertionAdapter<Object> {
    public VehicleConnectorInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `vehicle_connectors` (`id`,`name`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        IdNamePair idNamePair = (IdNamePair) entity;
        // Index 1 is id and 2 is name, matching the column order in createQuery().
        statement.bindLong(1, idNamePair.id);
        // A null name is stored as SQL NULL through bindNull rather than passed to bindString.
        if (idNamePair.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, idNamePair.name);
        }
    }
}

package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.IdNamePair;

/**
 * Binds an IdNamePair to an insert on vehicle_connectors.
 */
public final class VehicleConnectorInsertionAdapter extends EntityInsertionAdapter<Object> {
    public VehicleConnectorInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // A uniqueness conflict replaces the existing row instead of failing.
        return "INSERT OR REPLACE INTO `vehicle_connectors` (`id`,`name`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSqliteStatement, final Object o) {
        IdNamePair idNamePair = (IdNamePair) o;
        // Index 1 is id and 2 is name, matching the column order in createQuery().
        supportSqliteStatement.bindLong(1, idNamePair.id);
        if (idNamePair.name == null) {
            supportSqliteStatement.bindNull(2);
        } else {
            supportSqliteStatement.bindString(2, idNamePair.name);
        }
    }
}

package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.DestinationEntity;

/**
 * Parameters follow the INSERT column list. createdAt goes to timestamp and lastUsedAt goes to
 * chargerId.
 */
public final class DestinationInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(final SupportSQLiteStatement supportSqliteStatement, final Object o) {
        final DestinationEntity destinationEntity = (DestinationEntity)o;
        supportSqliteStatement.bindLong(1, destinationEntity.id);
        // A null name is stored as SQL NULL, not as an empty string.
        if (destinationEntity.name == null) {
            supportSqliteStatement.bindNull(2);
        }
        else {
            supportSqliteStatement.bindString(2, destinationEntity.name);
        }
        supportSqliteStatement.bindDouble(3, destinationEntity.latitude);
        supportSqliteStatement.bindDouble(4, destinationEntity.longitude);
        supportSqliteStatement.bindLong(5, destinationEntity.createdAt);
        supportSqliteStatement.bindLong(6, destinationEntity.lastUsedAt);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `destinations` (`id`,`name`,`latitude`,`longitude`,`timestamp`,`chargerId`) VALUES (?,?,?,?,?,?)";
    }

    public DestinationInserter(RoomDatabase database) {
        super(database);
    }
}

/*
 * Insertion adapter that maps a DestinationEntity onto the six placeholders of an INSERT OR
 * REPLACE into the destinations table.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.DestinationEntity;

public final class DestinationInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        final DestinationEntity destinationEntity = (DestinationEntity)entity;
        // The id is written as given, so an entity whose id already exists replaces that row.
        statement.bindLong(1, destinationEntity.id);
        // A null name is bound as SQL NULL instead of being passed to bindString.
        if (destinationEntity.name == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, destinationEntity.name);
        }
        statement.bindDouble(3, destinationEntity.latitude);
        statement.bindDouble(4, destinationEntity.longitude);
        // createdAt is stored in the timestamp column and lastUsedAt in the chargerId column,
        // matching how DestinationDaoImpl.getAll reads them back.
        statement.bindLong(5, destinationEntity.createdAt);
        statement.bindLong(6, destinationEntity.lastUsedAt);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `destinations` (`id`,`name`,`latitude`,`longitude`,`timestamp`,`chargerId`) VALUES (?,?,?,?,?,?)";
    }

    public DestinationInserter(RoomDatabase database) {
        super(database);
    }
}

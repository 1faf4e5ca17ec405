/*
 * Insertion adapter that writes a TimestampedRecord into the favourites table with INSERT OR
 * REPLACE.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.TimestampedRecord;

public final class FavouriteInserter extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        final TimestampedRecord timestampedRecord = (TimestampedRecord)entity;
        statement.bindLong(1, timestampedRecord.id);
        statement.bindLong(2, timestampedRecord.createdAt);
        // sequence is stored in the chargerId column, which FavouriteDaoImpl reads back into
        // sequence.
        statement.bindLong(3, timestampedRecord.sequence);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, which lets SQLite choose the key for an integer
        // primary key; a nonzero id such as 7 is written as is and replaces any row 7.
        return "INSERT OR REPLACE INTO `favourites` (`id`,`timestamp`,`chargerId`) VALUES (nullif(?, 0),?,?)";
    }

    public FavouriteInserter(RoomDatabase database) {
        super(database);
    }
}

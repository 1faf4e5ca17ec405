/*
 * Room-backed FavouriteDao over the favourites table, whose id, timestamp and chargerId columns
 * map to a TimestampedRecord's id, createdAt and sequence fields. Each read acquires a pooled
 * RoomSQLiteQuery and walks the cursor, then closes the cursor and releases the query in a finally
 * block. Writes delegate to FavouriteInserter and FavouriteDeleter, each inside its own
 * transaction. Every method first asserts that it is not inside a suspending transaction.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.model.TimestampedRecord;

import java.util.ArrayList;
import java.util.List;

public final class FavouriteDaoImpl implements FavouriteDao {
    public final RoomDatabase database;
    /**
     * Binds id, createdAt and sequence for each insert; its SQL turns an id of 0 into NULL.
     */
    public final FavouriteInserter inserter;
    /**
     * Deletes by id only; the record's other fields are ignored.
     */
    public final FavouriteDeleter deleter;

    public FavouriteDaoImpl(RoomDatabase database) {
        this.database = database;
        inserter = new FavouriteInserter(database);
        deleter = new FavouriteDeleter(database);
    }

    @Override
    public final List getRecent() {
        // Only the six favourites with the latest timestamps, newest first; parameter one carries
        // the limit of 6.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favourites ORDER BY timestamp DESC LIMIT ?", 1);
        query.bindLong(1, 6);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList records;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int chargerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chargerId");
            records = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TimestampedRecord record = new TimestampedRecord();
                record.id = cursor.getLong(idIndex);
                record.createdAt = cursor.getLong(timestampIndex);
                // The chargerId column is read into the sequence field, the same field that
                // FavouriteInserter writes to that column.
                record.sequence = cursor.getLong(chargerIdIndex);
                records.add(record);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return records;
    }

    @Override
    public final List<TimestampedRecord> getAll() {
        // There is no ORDER BY, so the list comes back in whatever order SQLite yields the rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favourites", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList<TimestampedRecord> records;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int chargerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chargerId");
            records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TimestampedRecord record = new TimestampedRecord();
                record.id = cursor.getLong(idIndex);
                record.createdAt = cursor.getLong(timestampIndex);
                record.sequence = cursor.getLong(chargerIdIndex);
                records.add(record);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return records;
    }

    @Override
    public final void insert(TimestampedRecord favourite) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            inserter.insert(favourite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void delete(TimestampedRecord favourite) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the record's id into the DELETE; a record whose id matches no row
            // changes nothing.
            deleter.handle(favourite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final TimestampedRecord findByChargerId(long chargerId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favourites WHERE chargerId = ?", 1);
        query.bindLong(1, chargerId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        TimestampedRecord record;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int chargerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chargerId");
            // Only the first matching row is mapped if several rows share the charger id; an empty
            // result makes moveToFirst false and the method returns null.
            if (cursor.moveToFirst()) {
                record = new TimestampedRecord();
                record.id = cursor.getLong(idIndex);
                record.createdAt = cursor.getLong(timestampIndex);
                record.sequence = cursor.getLong(chargerIdIndex);
            } else {
                record = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return record;
    }

    @Override
    public final List<Long> getChargerIds() {
        // Only chargerId is selected, so it is read from column index 0 rather than by name; rows
        // come newest timestamp first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT chargerId FROM favourites ORDER BY timestamp DESC", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList<Long> chargerIds;
        try {
            chargerIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL chargerId becomes a null list element; otherwise the long is boxed, for
                // example 42 becomes Long 42.
                chargerIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return chargerIds;
    }
}

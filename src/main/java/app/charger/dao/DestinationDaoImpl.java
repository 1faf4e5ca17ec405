/*
 * Room-backed DestinationDao over the destinations table. getAll runs a pooled RoomSQLiteQuery and
 * maps each cursor row to a DestinationEntity. insert hands the entity to DestinationInserter, and
 * deleteById binds the id into the shared DestinationDeleter statement, each inside its own
 * transaction. Every method first asserts that it is not within a suspending transaction, and all
 * work runs synchronously on the calling thread.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.DestinationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DestinationDaoImpl implements DestinationDao {
    public final RoomDatabase database;
    /**
     * Built once from the same database and reused by every insert call to bind and run the INSERT
     * OR REPLACE.
     */
    public final DestinationInserter inserter;
    /**
     * Holds a reusable DELETE statement that deleteById acquires, binds and must release after
     * each use.
     */
    public final DestinationDeleter deleter;

    public DestinationDaoImpl(RoomDatabase database) {
        this.database = database;
        inserter = new DestinationInserter(database);
        new AtomicBoolean(false);
        deleter = new DestinationDeleter(database);
    }

    @Override
    public final List getAll() {
        // The SQL keeps at most the rows with the latest timestamps, newest first; the limit is
        // parameter one, bound to 6 below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM destinations ORDER BY timestamp DESC LIMIT ?", 1);
        query.bindLong(1, 6);
        // Room's check that this blocking call is not made from a suspending transaction context;
        // it throws otherwise.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList destinations;
        try {
            // Resolving every column before reading rows makes a schema mismatch fail before any
            // entity is built.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int chargerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chargerId");
            // Presized to the row count; an empty table yields an empty list, never null.
            destinations = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DestinationEntity entity = new DestinationEntity();
                entity.id = cursor.getLong(idIndex);
                entity.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                entity.latitude = cursor.getDouble(latitudeIndex);
                entity.longitude = cursor.getDouble(longitudeIndex);
                // The timestamp column fills createdAt and the chargerId column fills lastUsedAt,
                // the same pairing DestinationInserter uses when writing, so a saved entity reads
                // back with the same values.
                entity.createdAt = cursor.getLong(timestampIndex);
                entity.lastUsedAt = cursor.getLong(chargerIdIndex);
                destinations.add(entity);
            }
        } finally {
            // Runs even if mapping throws, so the cursor is closed and the pooled query is
            // returned for reuse.
            cursor.close();
            query.release();
        }
        return destinations;
    }

    @Override
    public final void insert(DestinationEntity entity) {
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert returns; otherwise endTransaction
        // rolls the insert back.
        database.beginTransaction();
        try {
            inserter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction begins; the release in
        // finally returns it even when the delete throws.
        SupportSQLiteStatement statement = deleter.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        try {
            // An id with no matching row deletes nothing and raises no error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleter.release(statement);
        }
    }
}

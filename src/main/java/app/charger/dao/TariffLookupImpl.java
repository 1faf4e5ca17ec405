package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.model.TariffEntity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the tariffs table; every method runs its own statement and closes it before
 * returning.
 */
public final class TariffLookupImpl implements TariffLookup {
    public final RoomDatabase database;

    public final TariffInsertionAdapter insertionAdapter;

    public TariffLookupImpl(final RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        this.insertionAdapter = new TariffInsertionAdapter(database);
        new AtomicBoolean(false);
    }

    @Override
    public final int getCount() {
        // COUNT(id) ignores rows whose id is null, and 0 is returned if the cursor yields no row.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM tariffs", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            int count = 0;
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            return count;
        } finally {
            // Both cleanup calls run whether reading succeeds or throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final TariffEntity findById(final long id) {
        // The single placeholder is filled at index 1 with the requested id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tariffs WHERE id = ?", 1);
        statement.bindLong(1, id);

        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "operator");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "narrative");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "free");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "adhoc");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "adhocMethod");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Stays null when no row matches the id; only the first row is read.
            TariffEntity tariffEntity = null;
            if (cursor.moveToFirst()) {
                tariffEntity = new TariffEntity();
                tariffEntity.id = cursor.getLong(columnIndexOrThrow);
                // Nullable text columns come back as null rather than as empty strings.
                tariffEntity.operator = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                tariffEntity.summary = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                tariffEntity.title = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                tariffEntity.narrative = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                tariffEntity.country = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                // Flags are stored as integers, and any nonzero value reads as true, matching the
                // 1 or 0 written by TariffInsertionAdapter.
                tariffEntity.isFree = cursor.getInt(columnIndexOrThrow7) != 0;
                tariffEntity.hasAdHoc = cursor.getInt(columnIndexOrThrow8) != 0;
                tariffEntity.hasSubscription = cursor.getInt(columnIndexOrThrow9) != 0;
                tariffEntity.adHocMethod = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                tariffEntity.status = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
            }
            return tariffEntity;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void insert(TariffEntity t) {
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful() is reached only if insert(t) returns normally, while
        // endTransaction() runs in every case, so a throwing insert never reaches
        // setTransactionSuccessful().
        database.beginTransaction();
        try {
            insertionAdapter.insert(t);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

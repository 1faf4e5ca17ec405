/*
 * Room access for the tariffs table with three operations: counting rows, reading one tariff by id
 * and inserting one. The two reads acquire a pooled statement, assert that no suspending
 * transaction is active, query, map the cursor, then close it and release the statement. The
 * insert wraps TariffInsertionAdapter in a transaction. Both fields are set in the constructor and
 * shared by every call.
 */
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
    /**
     * Every statement, guard and transaction here runs against this database.
     */
    public final RoomDatabase database;

    /**
     * Created once over the same database and reused for each insert.
     */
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
        // Room's guard throws IllegalStateException if a suspending transaction is in progress, so
        // this blocking read never runs inside one.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            int count = 0;
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            // Three tariffs with ids give 3, and an empty table gives a single row holding 0.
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
            // All column lookups run before moveToFirst, so a missing column throws
            // IllegalArgumentException even when no tariff has the id.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int operatorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operator");
            int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int narrativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "narrative");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int freeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "free");
            int adhocIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adhoc");
            int subscriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
            int adhocMethodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adhocMethod");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Stays null when no row matches the id; only the first row is read.
            TariffEntity tariffEntity = null;
            if (cursor.moveToFirst()) {
                tariffEntity = new TariffEntity();
                tariffEntity.id = cursor.getLong(idIndex);
                // Nullable text columns come back as null rather than as empty strings.
                tariffEntity.operator = cursor.isNull(operatorIndex) ? null : cursor.getString(operatorIndex);
                tariffEntity.summary = cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex);
                tariffEntity.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                tariffEntity.narrative = cursor.isNull(narrativeIndex) ? null : cursor.getString(narrativeIndex);
                tariffEntity.country = cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex);
                // Flags are stored as integers, and any nonzero value reads as true, matching the
                // 1 or 0 written by TariffInsertionAdapter.
                tariffEntity.isFree = cursor.getInt(freeIndex) != 0;
                tariffEntity.hasAdHoc = cursor.getInt(adhocIndex) != 0;
                tariffEntity.hasSubscription = cursor.getInt(subscriptionIndex) != 0;
                tariffEntity.adHocMethod = cursor.isNull(adhocMethodIndex) ? null : cursor.getString(adhocMethodIndex);
                tariffEntity.status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
            }
            // Callers must handle null: findById(42) on a table with no id 42 returns null, not an
            // empty entity.
            return tariffEntity;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void insert(TariffEntity t) {
        // The guard runs before beginTransaction, so a call from a suspending transaction fails
        // without opening a transaction.
        database.assertNotSuspendingTransaction();
        // setTransactionSuccessful() is reached only if insert(t) returns normally, while
        // endTransaction() runs in every case, so a throwing insert never reaches
        // setTransactionSuccessful().
        database.beginTransaction();
        try {
            // What happens on a duplicate id depends on TariffInsertionAdapter's conflict
            // strategy.
            insertionAdapter.insert(t);
            database.setTransactionSuccessful();
        } finally {
            // Without the success mark endTransaction rolls back, so a failed insert leaves the
            // tariffs table unchanged.
            database.endTransaction();
        }
    }
}

/*
 * Room-backed TariffDao that links charger units to tariffs through the charger_unit_tariff_join
 * table and reads tariffs back by unit. insert writes one TariffJoin row inside a transaction
 * using TariffJoinInserter. getTariffsForUnits builds an IN query sized to the id list, binds the
 * ids and maps each joined row into a TariffEntity. It closes the cursor and releases the pooled
 * query before returning.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import app.charger.model.TariffEntity;
import app.charger.model.TariffJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TariffDaoImpl implements TariffDao {
    /**
     * Built once in the constructor and reused for every insert; it holds the INSERT OR REPLACE
     * for join rows.
     */
    public final TariffJoinInserter __insertionAdapterOfTariffJoin;
    public final RoomDatabase database;

    public TariffDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfTariffJoin = new TariffJoinInserter(__db);
        new AtomicBoolean(false);
    }

    /**
     * setTransactionSuccessful is reached only when the join insert succeeds. endTransaction in
     * finally runs on every path.
     */
    @Override
    public final void insert(final TariffJoin tariffJoin) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A join row that conflicts on a key replaces the existing one rather than throwing.
            this.__insertionAdapterOfTariffJoin.insert(tariffJoin);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<TariffEntity> getTariffsForUnits(final List<Long> chargerUnitIds) {
        // The IN list is left open here and closed after the placeholders are appended; for
        // example, ids [3, 8] give IN (?,?), with 3 bound at index 1 and 8 at index 2.
        final StringBuilder builder = new StringBuilder("SELECT * FROM tariffs INNER JOIN charger_unit_tariff_join ON tariffs.id = charger_unit_tariff_join.tariffId WHERE charger_unit_tariff_join.chargerUnitId IN (");
        // An empty list yields IN (), which SQLite accepts and which matches no row, so the result
        // is an empty list.
        final int size = chargerUnitIds.size();
        // one placeholder per id
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The argument count passed to acquire equals the placeholder count, so every placeholder
        // has a binding slot.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size);
        int index = 1;
        for (final Long unitId : chargerUnitIds) {
            // A null id is bound as SQL NULL, which an IN test never matches, so it adds no rows.
            if (unitId == null) {
                statement.bindNull(index);
            }
            else {
                statement.bindLong(index, unitId);
            }
            ++index;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = this.database.query(statement);
        try {
            // Columns are resolved by name in the joined result set, so a missing column throws
            // before any row is mapped.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int operator = CursorUtil.getColumnIndexOrThrow(cursor, "operator");
            final int summary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            final int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int narrative = CursorUtil.getColumnIndexOrThrow(cursor, "narrative");
            final int country = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int free = CursorUtil.getColumnIndexOrThrow(cursor, "free");
            final int adhoc = CursorUtil.getColumnIndexOrThrow(cursor, "adhoc");
            final int subscription = CursorUtil.getColumnIndexOrThrow(cursor, "subscription");
            final int adHocMethod = CursorUtil.getColumnIndexOrThrow(cursor, "adhocMethod");
            final int status = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final ArrayList<TariffEntity> tariffs = new ArrayList<>(cursor.getCount());
            // Each join row yields its own TariffEntity, so a tariff linked to two of the
            // requested units, such as units 3 and 8, appears twice in the list.
            while (cursor.moveToNext()) {
                final TariffEntity tariffEntity = new TariffEntity();
                tariffEntity.id = cursor.getLong(id);
                String operator2;
                // Every text column is checked with isNull first, so NULL maps to a null field
                // rather than going through getString.
                if (cursor.isNull(operator)) {
                    operator2 = null;
                }
                else {
                    operator2 = cursor.getString(operator);
                }
                tariffEntity.operator = operator2;
                String summary2;
                if (cursor.isNull(summary)) {
                    summary2 = null;
                }
                else {
                    summary2 = cursor.getString(summary);
                }
                tariffEntity.summary = summary2;
                String title2;
                if (cursor.isNull(title)) {
                    title2 = null;
                }
                else {
                    title2 = cursor.getString(title);
                }
                tariffEntity.title = title2;
                String narrative2;
                if (cursor.isNull(narrative)) {
                    narrative2 = null;
                }
                else {
                    narrative2 = cursor.getString(narrative);
                }
                tariffEntity.narrative = narrative2;
                String country2;
                if (cursor.isNull(country)) {
                    country2 = null;
                }
                else {
                    country2 = cursor.getString(country);
                }
                tariffEntity.country = country2;
                // The three flag columns are stored as integers, and any nonzero value reads as
                // true; for example, 1 gives true and 0 gives false.
                tariffEntity.isFree = (cursor.getInt(free) != 0);
                tariffEntity.hasAdHoc = (cursor.getInt(adhoc) != 0);
                tariffEntity.hasSubscription = (cursor.getInt(subscription) != 0);
                String adHocMethod2;
                if (cursor.isNull(adHocMethod)) {
                    adHocMethod2 = null;
                }
                else {
                    adHocMethod2 = cursor.getString(adHocMethod);
                }
                tariffEntity.adHocMethod = adHocMethod2;
                String status2;
                if (cursor.isNull(status)) {
                    status2 = null;
                }
                else {
                    status2 = cursor.getString(status);
                }
                tariffEntity.status = status2;
                tariffs.add(tariffEntity);
            }
            // Returning from inside try still runs finally, so the cursor is closed and the query
            // released before the caller gets the list.
            return tariffs;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }
}

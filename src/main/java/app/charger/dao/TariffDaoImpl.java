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

/**
 * Same pattern as the connector DAO, applied to tariffs and charger_unit_tariff_join.
 */
public final class TariffDaoImpl implements TariffDao {
    public final TariffJoinInserter __insertionAdapterOfTariffJoin;
    public final RoomDatabase database;

    public TariffDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfTariffJoin = new TariffJoinInserter(__db);
        new AtomicBoolean(false);
    }

    /**
     * p is reached only when the join insert succeeds. k in finally runs on every path.
     */
    @Override
    public final void insert(final TariffJoin tariffJoin) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfTariffJoin.insert(tariffJoin);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the tariffs linked to any of the given units. A tariff linked to two listed units
     * appears once per link.
     */
    @Override
    public final List<TariffEntity> getTariffsForUnits(final List<Long> list) {
        final StringBuilder builder = new StringBuilder("SELECT * FROM tariffs INNER JOIN charger_unit_tariff_join ON tariffs.id = charger_unit_tariff_join.tariffId WHERE charger_unit_tariff_join.chargerUnitId IN (");
        // The placeholder count and the argument count both come from size. SQLite's limit on
        // bound parameters per statement bounds the list length.
        final int size = list.size();
        // one placeholder per id
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int index = 1;
        for (final Long unitId : list) {
            // Null ids become SQL NULL, and IN never matches NULL.
            if (unitId == null) {
                acquire.bindNull(index);
            }
            else {
                acquire.bindLong(index, unitId);
            }
            ++index;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor query = this.database.query(acquire);
        try {
            final int id = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int operator = CursorUtil.getColumnIndexOrThrow(query, "operator");
            final int summary = CursorUtil.getColumnIndexOrThrow(query, "summary");
            final int title = CursorUtil.getColumnIndexOrThrow(query, "title");
            final int narrative = CursorUtil.getColumnIndexOrThrow(query, "narrative");
            final int country = CursorUtil.getColumnIndexOrThrow(query, "country");
            final int free = CursorUtil.getColumnIndexOrThrow(query, "free");
            final int adhoc = CursorUtil.getColumnIndexOrThrow(query, "adhoc");
            final int subscription = CursorUtil.getColumnIndexOrThrow(query, "subscription");
            // The column name is adhocMethod, with a lowercase h, while the local and the field
            // use adHocMethod.
            final int adHocMethod = CursorUtil.getColumnIndexOrThrow(query, "adhocMethod");
            final int status = CursorUtil.getColumnIndexOrThrow(query, "status");
            final ArrayList<TariffEntity> list2 = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final TariffEntity tariffEntity = new TariffEntity();
                tariffEntity.id = query.getLong(id);
                String operator2;
                if (query.isNull(operator)) {
                    operator2 = null;
                }
                else {
                    operator2 = query.getString(operator);
                }
                tariffEntity.operator = operator2;
                String summary2;
                if (query.isNull(summary)) {
                    summary2 = null;
                }
                else {
                    summary2 = query.getString(summary);
                }
                tariffEntity.summary = summary2;
                String title2;
                if (query.isNull(title)) {
                    title2 = null;
                }
                else {
                    title2 = query.getString(title);
                }
                tariffEntity.title = title2;
                String narrative2;
                if (query.isNull(narrative)) {
                    narrative2 = null;
                }
                else {
                    narrative2 = query.getString(narrative);
                }
                tariffEntity.narrative = narrative2;
                String country2;
                if (query.isNull(country)) {
                    country2 = null;
                }
                else {
                    country2 = query.getString(country);
                }
                tariffEntity.country = country2;
                // SQLite stores these flags as integers. Any nonzero value means true, so 2 maps
                // to true and 0 maps to false. The same rule applies to adhoc and subscription.
                final int freeFlag = query.getInt(free);
                final boolean free2 = freeFlag != 0;
                tariffEntity.isFree = free2;
                tariffEntity.hasAdHoc = (query.getInt(adhoc) != 0);
                tariffEntity.hasSubscription = (query.getInt(subscription) != 0);
                String adHocMethod2;
                if (query.isNull(adHocMethod)) {
                    adHocMethod2 = null;
                }
                else {
                    adHocMethod2 = query.getString(adHocMethod);
                }
                tariffEntity.adHocMethod = adHocMethod2;
                String status2;
                if (query.isNull(status)) {
                    status2 = null;
                }
                else {
                    status2 = query.getString(status);
                }
                tariffEntity.status = status2;
                list2.add(tariffEntity);
            }
            return list2;
        }
        finally {
            // Closes the cursor even when mapping a row throws.
            query.close();
            acquire.release();
        }
    }
}

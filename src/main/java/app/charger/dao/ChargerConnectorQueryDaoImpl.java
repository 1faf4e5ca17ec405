/*
 * Hand-written Room access for connectors and their unit links, built on the charger_connectors
 * and charger_unit_connector_join tables. Both readers follow the same sequence: acquire a pooled
 * RoomSQLiteQuery, bind its arguments, assert that no suspending transaction is active, run the
 * query, map each row into a ChargerConnectorEntity, then close the cursor and release the
 * statement in finally. The insert path instead hands a ChargerConnectorRef to
 * ConnectorJoinInserter, which is created once in the constructor over the same database, inside a
 * transaction of its own.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerConnectorRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads connectors through the charger_unit_connector_join link table and writes links into it.
 * Both readers return an empty list, never null, when no row matches.
 */
public final class ChargerConnectorQueryDaoImpl implements ChargerConnectorQueryDao {
    /**
     * Built once per DAO over the same database and reused by every insert call.
     */
    public final ConnectorJoinInserter __insertionAdapterOfChargerConnectorRef;
    /**
     * Every query, guard and transaction in this class goes through this one database.
     */
    public final RoomDatabase database;

    public ChargerConnectorQueryDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfChargerConnectorRef = new ConnectorJoinInserter(__db);
        new AtomicBoolean(false);
    }

    /**
     * Returns every connector linked to one charger unit. The query has no ORDER BY, so row order
     * is whatever SQLite yields.
     */
    @Override
    public final List<ChargerConnectorEntity> getConnectorsForUnit(final long chargerUnitId) {
        // SELECT * over the join also returns the link table's columns. Only the named connector
        // columns below are read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM charger_connectors INNER JOIN charger_unit_connector_join ON charger_connectors.id = charger_unit_connector_join.chargerConnectorId WHERE charger_unit_connector_join.chargerUnitId = ?", 1);
        // Placeholder positions are 1-based, so index 1 fills the single ? in the WHERE clause.
        statement.bindLong(1, chargerUnitId);
        // Room's guard throws IllegalStateException if called while a suspending transaction is in
        // progress, so this blocking query is never run from inside one.
        this.database.assertNotSuspendingTransaction();
        // The statement runs synchronously, and all rows are read before this method returns.
        final Cursor cursor = this.database.query(statement);
        try {
            // Column positions are looked up by name once, before the loop, and each row is then
            // read by position.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cpoRef = CursorUtil.getColumnIndexOrThrow(cursor, "cpoRef");
            final int cpoRefOriginal = CursorUtil.getColumnIndexOrThrow(cursor, "cpoRefOriginal");
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent from the
            // result, so a renamed column fails here even if no row matches.
            final int connectionTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "connectionTypeId");
            final int power = CursorUtil.getColumnIndexOrThrow(cursor, "power");
            final int energyType = CursorUtil.getColumnIndexOrThrow(cursor, "energyType");
            final int opStatus = CursorUtil.getColumnIndexOrThrow(cursor, "opStatus");
            // Presized to the row count. Zero rows give an empty list.
            final ArrayList<ChargerConnectorEntity> list = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row once and stops
            // when it returns false.
            while (cursor.moveToNext()) {
                final ChargerConnectorEntity chargerConnectorEntity = new ChargerConnectorEntity();
                chargerConnectorEntity.id = cursor.getLong(id);
                String cpoRef2;
                // Each text column gets its own isNull test, and cpoRef, energyType and opStatus
                // follow the same pattern as connectorName below.
                if (cursor.isNull(cpoRef)) {
                    cpoRef2 = null;
                } else {
                    cpoRef2 = cursor.getString(cpoRef);
                }
                chargerConnectorEntity.cpoRef = cpoRef2;
                String connectorName;
                // The cpoRefOriginal column fills connectorName. A SQL NULL stays null rather than
                // becoming an empty string.
                if (cursor.isNull(cpoRefOriginal)) {
                    connectorName = null;
                } else {
                    connectorName = cursor.getString(cpoRefOriginal);
                }
                chargerConnectorEntity.connectorName = connectorName;
                // connectionTypeId and power have no isNull test; on Android's SQLite cursor a
                // NULL there reads as 0.
                chargerConnectorEntity.connectionTypeId = cursor.getLong(connectionTypeId);
                chargerConnectorEntity.power = cursor.getInt(power);
                String energyType2;
                if (cursor.isNull(energyType)) {
                    energyType2 = null;
                } else {
                    energyType2 = cursor.getString(energyType);
                }
                chargerConnectorEntity.energyType = energyType2;
                String opStatus2;
                if (cursor.isNull(opStatus)) {
                    opStatus2 = null;
                } else {
                    opStatus2 = cursor.getString(opStatus);
                }
                chargerConnectorEntity.opStatus = opStatus2;
                // Rows are appended in cursor order, so the list keeps SQLite's row order.
                list.add(chargerConnectorEntity);
            }
            return list;
        }
        finally {
            // Runs on every exit, including an exception while reading rows, so the cursor is
            // never left open.
            cursor.close();
            // release hands the statement back to Room's pool, so it must not be touched after
            // this.
            statement.release();
        }
    }

    /**
     * The ids are matched against chargerUnitId in the link table. A connector linked to two
     * listed units comes back once per link, because the join is not de-duplicated.
     */
    @Override
    public final List<ChargerConnectorEntity> getConnectorsByIds(final List<Long> chargerUnitIds) {
        // The SQL is built per call because the number of placeholders follows the list size; a
        // null list throws NullPointerException at size() before any query is run.
        final StringBuilder builder = new StringBuilder("SELECT * FROM charger_connectors INNER JOIN charger_unit_connector_join ON charger_connectors.id = charger_unit_connector_join.chargerConnectorId WHERE charger_unit_connector_join.chargerUnitId IN (");
        // The placeholder count and the argument count both come from size, so they always agree.
        // SQLite caps bound parameters per statement, which bounds how long this list can be.
        final int size = chargerUnitIds.size();
        // one placeholder per id
        StringUtil.appendPlaceholders(builder, size);
        // An empty list yields IN (), which SQLite accepts and which is never true, so the method
        // returns an empty list.
        builder.append(")");
        // With three ids the statement ends in IN (?,?,?) and the count is 3.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size);
        // Placeholder positions start at 1 and follow list order.
        int index = 1;
        // With ids [7, null, 9], 7 is bound at 1, NULL at 2 and 9 at 3, so only units 7 and 9 can
        // match.
        for (final Long unitId : chargerUnitIds) {
            // A null element goes in as SQL NULL. chargerUnitId IN (NULL) is never true, so it
            // matches no row.
            if (unitId == null) {
                statement.bindNull(index);
            }
            else {
                // The id is unboxed here, and a null element never reaches this branch.
                statement.bindLong(index, unitId);
            }
            ++index;
        }
        // Same guard as in getConnectorsForUnit, placed after all binding and before the query
        // runs.
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = this.database.query(statement);
        try {
            // Row mapping is the same as in getConnectorsForUnit.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cpoRef = CursorUtil.getColumnIndexOrThrow(cursor, "cpoRef");
            final int cpoRefOriginal = CursorUtil.getColumnIndexOrThrow(cursor, "cpoRefOriginal");
            final int connectionTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "connectionTypeId");
            final int power = CursorUtil.getColumnIndexOrThrow(cursor, "power");
            final int energyType = CursorUtil.getColumnIndexOrThrow(cursor, "energyType");
            final int opStatus = CursorUtil.getColumnIndexOrThrow(cursor, "opStatus");
            final ArrayList<ChargerConnectorEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ChargerConnectorEntity chargerConnectorEntity = new ChargerConnectorEntity();
                chargerConnectorEntity.id = cursor.getLong(id);
                String cpoRef2;
                if (cursor.isNull(cpoRef)) {
                    cpoRef2 = null;
                }
                else {
                    cpoRef2 = cursor.getString(cpoRef);
                }
                chargerConnectorEntity.cpoRef = cpoRef2;
                String connectorName;
                if (cursor.isNull(cpoRefOriginal)) {
                    connectorName = null;
                }
                else {
                    connectorName = cursor.getString(cpoRefOriginal);
                }
                chargerConnectorEntity.connectorName = connectorName;
                chargerConnectorEntity.connectionTypeId = cursor.getLong(connectionTypeId);
                chargerConnectorEntity.power = cursor.getInt(power);
                String energyType2;
                if (cursor.isNull(energyType)) {
                    energyType2 = null;
                }
                else {
                    energyType2 = cursor.getString(energyType);
                }
                chargerConnectorEntity.energyType = energyType2;
                String opStatus2;
                if (cursor.isNull(opStatus)) {
                    opStatus2 = null;
                }
                else {
                    opStatus2 = cursor.getString(opStatus);
                }
                chargerConnectorEntity.opStatus = opStatus2;
                list.add(chargerConnectorEntity);
            }
            return list;
        }
        finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * setTransactionSuccessful sits inside the try after the insert, so it is reached only if the
     * insert did not throw. endTransaction in finally runs either way.
     */
    @Override
    public final void insert(final ChargerConnectorRef chargerConnectorRef) {
        // The guard runs before beginTransaction, so a call from a suspending transaction fails
        // without opening a transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // How a duplicate unit and connector pair is handled depends on
            // ConnectorJoinInserter's conflict strategy.
            this.__insertionAdapterOfChargerConnectorRef.insert(chargerConnectorRef);
            this.database.setTransactionSuccessful();
        }
        finally {
            // If the success mark was never set, endTransaction rolls the insert back and the join
            // table is left as it was.
            this.database.endTransaction();
        }
    }
}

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
    public final ConnectorJoinInserter __insertionAdapterOfChargerConnectorRef;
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
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM charger_connectors INNER JOIN charger_unit_connector_join ON charger_connectors.id = charger_unit_connector_join.chargerConnectorId WHERE charger_unit_connector_join.chargerUnitId = ?", 1);
        acquire.bindLong(1, chargerUnitId);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = this.database.query(acquire);
        try {
            // Column positions are looked up by name once, before the loop, and each row is then
            // read by position.
            final int id = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int cpoRef = CursorUtil.getColumnIndexOrThrow(query, "cpoRef");
            final int cpoRefOriginal = CursorUtil.getColumnIndexOrThrow(query, "cpoRefOriginal");
            final int connectionTypeId = CursorUtil.getColumnIndexOrThrow(query, "connectionTypeId");
            final int power = CursorUtil.getColumnIndexOrThrow(query, "power");
            final int energyType = CursorUtil.getColumnIndexOrThrow(query, "energyType");
            final int opStatus = CursorUtil.getColumnIndexOrThrow(query, "opStatus");
            // Presized to the row count. Zero rows give an empty list.
            final ArrayList<ChargerConnectorEntity> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final ChargerConnectorEntity chargerConnectorEntity = new ChargerConnectorEntity();
                chargerConnectorEntity.id = query.getLong(id);
                String cpoRef2;
                if (query.isNull(cpoRef)) {
                    cpoRef2 = null;
                } else {
                    cpoRef2 = query.getString(cpoRef);
                }
                chargerConnectorEntity.cpoRef = cpoRef2;
                String connectorName;
                // The cpoRefOriginal column fills connectorName. A SQL NULL stays null rather than
                // becoming an empty string.
                if (query.isNull(cpoRefOriginal)) {
                    connectorName = null;
                } else {
                    connectorName = query.getString(cpoRefOriginal);
                }
                chargerConnectorEntity.connectorName = connectorName;
                chargerConnectorEntity.connectionTypeId = query.getLong(connectionTypeId);
                chargerConnectorEntity.power = query.getInt(power);
                String energyType2;
                if (query.isNull(energyType)) {
                    energyType2 = null;
                } else {
                    energyType2 = query.getString(energyType);
                }
                chargerConnectorEntity.energyType = energyType2;
                String opStatus2;
                if (query.isNull(opStatus)) {
                    opStatus2 = null;
                } else {
                    opStatus2 = query.getString(opStatus);
                }
                chargerConnectorEntity.opStatus = opStatus2;
                list.add(chargerConnectorEntity);
            }
            return list;
        }
        finally {
            // Runs on every exit, including an exception while reading rows, so the cursor is
            // never left open.
            query.close();
            acquire.release();
        }
    }

    /**
     * The ids are matched against chargerUnitId in the link table. A connector linked to two
     * listed units comes back once per link, because the join is not de-duplicated.
     */
    @Override
    public final List<ChargerConnectorEntity> getConnectorsByIds(final List<Long> chargerUnitIds) {
        final StringBuilder builder = new StringBuilder("SELECT * FROM charger_connectors INNER JOIN charger_unit_connector_join ON charger_connectors.id = charger_unit_connector_join.chargerConnectorId WHERE charger_unit_connector_join.chargerUnitId IN (");
        // The placeholder count and the argument count both come from size, so they always agree.
        // SQLite caps bound parameters per statement, which bounds how long this list can be.
        final int size = chargerUnitIds.size();
        // one placeholder per id
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // With three ids the statement ends in IN (?,?,?) and the count is 3.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        // Placeholder positions start at 1 and follow list order.
        int index = 1;
        for (final Long unitId : chargerUnitIds) {
            // A null element goes in as SQL NULL. chargerUnitId IN (NULL) is never true, so it
            // matches no row.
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
            // Row mapping is the same as in getConnectorsForUnit.
            final int id = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int cpoRef = CursorUtil.getColumnIndexOrThrow(query, "cpoRef");
            final int cpoRefOriginal = CursorUtil.getColumnIndexOrThrow(query, "cpoRefOriginal");
            final int connectionTypeId = CursorUtil.getColumnIndexOrThrow(query, "connectionTypeId");
            final int power = CursorUtil.getColumnIndexOrThrow(query, "power");
            final int energyType = CursorUtil.getColumnIndexOrThrow(query, "energyType");
            final int opStatus = CursorUtil.getColumnIndexOrThrow(query, "opStatus");
            final ArrayList<ChargerConnectorEntity> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final ChargerConnectorEntity chargerConnectorEntity = new ChargerConnectorEntity();
                chargerConnectorEntity.id = query.getLong(id);
                String cpoRef2;
                if (query.isNull(cpoRef)) {
                    cpoRef2 = null;
                }
                else {
                    cpoRef2 = query.getString(cpoRef);
                }
                chargerConnectorEntity.cpoRef = cpoRef2;
                String connectorName;
                if (query.isNull(cpoRefOriginal)) {
                    connectorName = null;
                }
                else {
                    connectorName = query.getString(cpoRefOriginal);
                }
                chargerConnectorEntity.connectorName = connectorName;
                chargerConnectorEntity.connectionTypeId = query.getLong(connectionTypeId);
                chargerConnectorEntity.power = query.getInt(power);
                String energyType2;
                if (query.isNull(energyType)) {
                    energyType2 = null;
                }
                else {
                    energyType2 = query.getString(energyType);
                }
                chargerConnectorEntity.energyType = energyType2;
                String opStatus2;
                if (query.isNull(opStatus)) {
                    opStatus2 = null;
                }
                else {
                    opStatus2 = query.getString(opStatus);
                }
                chargerConnectorEntity.opStatus = opStatus2;
                list.add(chargerConnectorEntity);
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * p sits inside the try after the insert, so it is reached only if the insert did not throw. k
     * in finally runs either way.
     */
    @Override
    public final void insert(final ChargerConnectorRef chargerConnectorRef) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfChargerConnectorRef.insert(chargerConnectorRef);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }
}

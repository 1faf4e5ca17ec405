/*
 * Runs one fixed join query and copies each cursor row into a new ChargerRecord. The query joins
 * charge points to their units, and units to their connectors, through two join tables, and
 * matches each unit's operator by safe name. Column indexes are looked up once before the loop.
 * The cursor and the pooled statement are released in finally, whether reading succeeds or throws.
 */
package common;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.dao.ChargerSummaryDao;

import java.util.ArrayList;
import java.util.List;

import records.ChargerRecord;

/**
 * Reads the charger summary: one row per connector of every charge point, with its unit and
 * operator, ordered by charge point id so that rows of one charger are adjacent.
 */
public final class ChargerSummaryDaoImpl implements ChargerSummaryDao {
    public final RoomDatabase __db;
    public final int kind;

    public ChargerSummaryDaoImpl(final RoomDatabase __db, final int kind) {
        this.__db = __db;
        this.kind = kind;
    }

    @Override
    public List<ChargerRecord> getSummaries() {
        // The inner joins drop charge points without units and units without connectors. The left
        // join keeps units with no matching operator, whose operatorId then comes back NULL. A
        // charge point with two units of three connectors each yields six rows.
        final String _sql = "SELECT charge_points.id AS chargerId, charger_units.id AS pointId,"
                + " charger_units.cpoId AS unitCpoId, charger_operators.id AS operatorId,"
                + " charger_connectors.connectionTypeId AS connectorTypeId, charger_connectors.power AS powerKw,"
                + " charger_units.offersContactless AS featureFlag, charger_units.taxiOnly AS taxiOnly,"
                + " charge_points.latitude AS latitude, charge_points.longitude AS longitude"
                + " FROM charge_points"
                + " INNER JOIN charge_point_units_join ON charge_points.id = charge_point_units_join.chargePointId"
                + " INNER JOIN charger_units ON charger_units.id = charge_point_units_join.chargerUnitId"
                + " INNER JOIN charger_unit_connector_join ON charger_units.id = charger_unit_connector_join.chargerUnitId"
                + " INNER JOIN charger_connectors ON charger_connectors.id = charger_unit_connector_join.chargerConnectorId"
                + " LEFT JOIN charger_operators ON charger_operators.safeName = charger_units.operator"
                + " ORDER BY charge_points.id";
        // Zero bind arguments, since the query has no parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room checks this before querying, so the call fails at once instead of reading in the
        // middle of a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws when an alias is missing, so renaming an AS alias in
            // the SQL means renaming it here as well.
            final int _chargerId = CursorUtil.getColumnIndexOrThrow(_cursor, "chargerId");
            final int _pointId = CursorUtil.getColumnIndexOrThrow(_cursor, "pointId");
            final int _unitCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitCpoId");
            final int _operatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
            final int _connectorTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectorTypeId");
            final int _powerKw = CursorUtil.getColumnIndexOrThrow(_cursor, "powerKw");
            final int _featureFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "featureFlag");
            final int _taxiOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "taxiOnly");
            final int _latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            // Sized to the row count, so the list does not grow while it fills.
            final List<ChargerRecord> _result = new ArrayList<ChargerRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChargerRecord _item = new ChargerRecord();
                _item.chargerId = _cursor.getLong(_chargerId);
                _item.pointId = _cursor.getLong(_pointId);
                _item.unitCpoId = _cursor.getString(_unitCpoId);
                // A unit whose operator is not stored gets 0.
                _item.operatorId = _cursor.isNull(_operatorId) ? 0L : _cursor.getLong(_operatorId);
                _item.connectorTypeId = _cursor.getLong(_connectorTypeId);
                // compatibleConnectors starts equal to the connector type id; nothing in this
                // method sets it otherwise.
                _item.compatibleConnectors = _item.connectorTypeId;
                // Read with getInt, so a fractional power value loses its fraction, for example
                // 22.5 becomes 22.
                _item.powerKw = _cursor.getInt(_powerKw);
                // Both unit flags are copied as raw ints, as stored, without turning them into
                // booleans.
                _item.featureFlag = _cursor.getInt(_featureFlag);
                _item.taxiOnly = _cursor.getInt(_taxiOnly);
                _item.latitude = _cursor.getDouble(_latitude);
                _item.longitude = _cursor.getDouble(_longitude);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first, then the statement goes back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}

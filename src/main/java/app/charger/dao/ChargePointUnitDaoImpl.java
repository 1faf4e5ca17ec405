/*
 * Reads and writes the charge_point_units_join table, which links charge point ids to
 * charger_units rows, over a Room database. Inserts run in a transaction through
 * ChargePointUnitInsertAdapter. Each of the three reads binds the charge point id into a pooled
 * RoomSQLiteQuery, joins charger_units to the link table and walks a Cursor. Each read closes its
 * cursor and then releases the query back to Room's pool in a finally block, so both are returned
 * even when mapping a row throws.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.model.ChargerUnitEntity;
import app.charger.model.LongPair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChargePointUnitDaoImpl implements ChargePointUnitDao {
    /**
     * Database handle shared by every method here; all queries and transactions go through it.
     */
    public final RoomDatabase __db;

    /**
     * Built once from __db and reused for each insert; it holds the INSERT OR REPLACE statement
     * for the link table.
     */
    public final ChargePointUnitInsertAdapter insertionAdapter;

    public ChargePointUnitDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new ChargePointUnitInsertAdapter(__db);
        // Instance is discarded
        new AtomicBoolean(false);
    }

    @Override
    public void insert(final LongPair join) {
        // Room's check that this blocking call is not made inside a suspending transaction; it
        // runs before the transaction opens.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts the entity through the adapter
            insertionAdapter.insert(join);
            // If adapter.insert throws, this line is skipped and endTransaction rolls the insert
            // back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> findUnitIdsByChargePointId(final long chargePointId) {
        // DISTINCT collapses repeated links, so a unit joined to the same charge point twice
        // appears once; countUnits below has no DISTINCT and counts such a unit twice.
        final String _sql = "SELECT DISTINCT chargerUnitId FROM charger_units INNER JOIN charge_point_units_join ON charger_units.id = charge_point_units_join.chargerUnitId WHERE charge_point_units_join.chargePointId = ?";
        // Takes a query with one bind slot from Room's shared pool; it has to be released after
        // use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite bind positions start at 1, so the charge point id fills the single placeholder.
        _statement.bindLong(_argIndex, chargePointId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // getCount sizes the list to the row count up front; an unknown charge point gives an
            // empty list, never null.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Long _item;
                // The inner join's equality never matches a NULL chargerUnitId, so for this query
                // the null branch is only a guard.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, on normal return and on
            // exceptions alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChargerUnitEntity> findUnitsByChargePointId(final long chargePointId) {
        // SELECT * returns the columns of both joined tables; the loop below picks only the
        // charger_units columns, by name.
        final String _sql = "SELECT * FROM charger_units INNER JOIN charge_point_units_join ON charger_units.id = charge_point_units_join.chargerUnitId WHERE charge_point_units_join.chargePointId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chargePointId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws IllegalArgumentException here instead of partway through the rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpoId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
            final int _cursorIndexOfHelpline = CursorUtil.getColumnIndexOrThrow(_cursor, "helpline");
            final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
            final int _cursorIndexOfTaxiOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "taxiOnly");
            final int _cursorIndexOfOverrideStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideStatus");
            final int _cursorIndexOfOffersContactless = CursorUtil.getColumnIndexOrThrow(_cursor, "offersContactless");
            final int _cursorIndexOfAcceptsCards = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsCards");
            final List<ChargerUnitEntity> _result = new ArrayList<ChargerUnitEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChargerUnitEntity _item;
                _item = new ChargerUnitEntity();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // Each text column is checked with isNull first, so a stored NULL stays a null
                // field.
                if (_cursor.isNull(_cursorIndexOfCpoId)) {
                    _item.cpoId = null;
                } else {
                    _item.cpoId = _cursor.getString(_cursorIndexOfCpoId);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _item.status = null;
                } else {
                    _item.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfOperator)) {
                    _item.operator = null;
                } else {
                    _item.operator = _cursor.getString(_cursorIndexOfOperator);
                }
                if (_cursor.isNull(_cursorIndexOfHelpline)) {
                    _item.helpline = null;
                } else {
                    _item.helpline = _cursor.getString(_cursorIndexOfHelpline);
                }
                if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                    _item.manufacturer = null;
                } else {
                    _item.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
                }
                final int _tmpTaxiOnly;
                _tmpTaxiOnly = _cursor.getInt(_cursorIndexOfTaxiOnly);
                // Flags are stored as integers: 0 reads as false and any other value, 1 or 2 for
                // example, reads as true.
                _item.taxiOnly = _tmpTaxiOnly != 0;
                final int _tmpOverrideStatus;
                _tmpOverrideStatus = _cursor.getInt(_cursorIndexOfOverrideStatus);
                _item.overrideStatus = _tmpOverrideStatus != 0;
                final int _tmpOffersContactless;
                _tmpOffersContactless = _cursor.getInt(_cursorIndexOfOffersContactless);
                _item.offersContactless = _tmpOffersContactless != 0;
                final int _tmpAcceptsCards;
                _tmpAcceptsCards = _cursor.getInt(_cursorIndexOfAcceptsCards);
                _item.acceptsCards = _tmpAcceptsCards != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countUnits(final long chargePointId) {
        // COUNT(id) counts the joined rows that have a non-null id; a charge point with no links
        // yields 0.
        final String _sql = "SELECT COUNT(id) FROM charger_units INNER JOIN charge_point_units_join ON charger_units.id = charge_point_units_join.chargerUnitId WHERE charge_point_units_join.chargePointId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, chargePointId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // An aggregate query always returns one row, so moveToFirst normally succeeds; the
            // fallback to 0 only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

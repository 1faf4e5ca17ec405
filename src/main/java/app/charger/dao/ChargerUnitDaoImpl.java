/*
 * Writes and reads charger_units rows over a Room database. insert and delete each wrap
 * ChargerUnitInsertAdapter or ChargerUnitDeleteAdapter in a transaction, and insert returns the
 * row id. Both lookups map a cursor row to ChargerUnitEntity the same way: text columns keep NULL
 * as null and integer flag columns become booleans, and each lookup returns null when no row
 * matches. Each read closes its cursor and releases its pooled query in a finally block.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerUnitEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChargerUnitDaoImpl implements ChargerUnitDao {
    /**
     * Shared by every method; all statements and transactions use it.
     */
    public final RoomDatabase __db;

    /**
     * Reused for every insert; holds the INSERT OR REPLACE statement.
     */
    public final ChargerUnitInsertAdapter insertionAdapter;

    /**
     * Reused for every delete; it deletes by the entity's id only.
     */
    public final ChargerUnitDeleteAdapter deletionAdapter;

    public ChargerUnitDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Instance is discarded
        new AtomicBoolean(false);
        this.insertionAdapter = new ChargerUnitInsertAdapter(__db);
        this.deletionAdapter = new ChargerUnitDeleteAdapter(__db);
    }

    @Override
    public long insert(final ChargerUnitEntity unit) {
        // Room's check against blocking calls inside a suspending transaction, made before the
        // transaction opens.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final ChargerUnitInsertAdapter adapter = insertionAdapter;
            // The adapter's release runs in the inner finally, before the transaction ends, even if
            // binding or executeInsert throws.
            final SupportSQLiteStatement _stmt = adapter.acquire();
            final long _result;
            try {
                adapter.bind(_stmt, unit);
                // Returns the SQLite row id of the written row; with OR REPLACE a conflicting row
                // is removed and the new row's id comes back.
                _result = _stmt.executeInsert();
            } finally {
                adapter.release(_stmt);
            }
            // Reached only if bind and executeInsert succeeded; otherwise endTransaction rolls
            // back and the exception propagates to the caller.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ChargerUnitEntity unit) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes the entity through the adapter
            deletionAdapter.handle(unit);
            // handle binds just the id, so a unit whose id is not in the table deletes nothing and
            // the transaction still commits.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ChargerUnitEntity findUnitByCpoId(final String chargerUnitCpoId) {
        // Exact match on cpoId; if several rows share one, only the first row the cursor yields is
        // mapped.
        final String _sql = "SELECT * FROM charger_units WHERE cpoId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null cpoId binds NULL, and cpoId = NULL is never true in SQL, so the lookup returns
        // null instead of the rows whose cpoId is NULL.
        if (chargerUnitCpoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chargerUnitCpoId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are resolved by name once; a column missing from the table throws
            // IllegalArgumentException before any row is read.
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
            final ChargerUnitEntity _result;
            // With no matching row the result stays null, so callers must check for it.
            if (_cursor.moveToFirst()) {
                _result = new ChargerUnitEntity();
                // The entity is built with its no-argument constructor and then filled field by
                // field.
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCpoId)) {
                    _result.cpoId = null;
                } else {
                    _result.cpoId = _cursor.getString(_cursorIndexOfCpoId);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfOperator)) {
                    _result.operator = null;
                } else {
                    _result.operator = _cursor.getString(_cursorIndexOfOperator);
                }
                if (_cursor.isNull(_cursorIndexOfHelpline)) {
                    _result.helpline = null;
                } else {
                    _result.helpline = _cursor.getString(_cursorIndexOfHelpline);
                }
                if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                    _result.manufacturer = null;
                } else {
                    _result.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
                }
                // Flags are integers in the table: 0 reads as false and any other value, 1 or 5
                // for example, as true.
                final int _tmpTaxiOnly;
                _tmpTaxiOnly = _cursor.getInt(_cursorIndexOfTaxiOnly);
                _result.taxiOnly = _tmpTaxiOnly != 0;
                final int _tmpOverrideStatus;
                _tmpOverrideStatus = _cursor.getInt(_cursorIndexOfOverrideStatus);
                _result.overrideStatus = _tmpOverrideStatus != 0;
                final int _tmpOffersContactless;
                _tmpOffersContactless = _cursor.getInt(_cursorIndexOfOffersContactless);
                _result.offersContactless = _tmpOffersContactless != 0;
                final int _tmpAcceptsCards;
                _tmpAcceptsCards = _cursor.getInt(_cursorIndexOfAcceptsCards);
                _result.acceptsCards = _tmpAcceptsCards != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ChargerUnitEntity findUnitById(final long unitId) {
        // Looks up by id; an id that is not present returns null.
        final String _sql = "SELECT * FROM charger_units WHERE id = ?";
        // One bind slot taken from Room's query pool; it has to be released, which the finally
        // block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unitId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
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
            final ChargerUnitEntity _result;
            // Same mapping as findUnitByCpoId; a change to how one column is mapped has to be made
            // here, there and in ChargePointUnitDaoImpl.findUnitsByChargePointId.
            if (_cursor.moveToFirst()) {
                _result = new ChargerUnitEntity();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfCpoId)) {
                    _result.cpoId = null;
                } else {
                    _result.cpoId = _cursor.getString(_cursorIndexOfCpoId);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _result.status = null;
                } else {
                    _result.status = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfOperator)) {
                    _result.operator = null;
                } else {
                    _result.operator = _cursor.getString(_cursorIndexOfOperator);
                }
                if (_cursor.isNull(_cursorIndexOfHelpline)) {
                    _result.helpline = null;
                } else {
                    _result.helpline = _cursor.getString(_cursorIndexOfHelpline);
                }
                if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                    _result.manufacturer = null;
                } else {
                    _result.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
                }
                final int _tmpTaxiOnly;
                _tmpTaxiOnly = _cursor.getInt(_cursorIndexOfTaxiOnly);
                _result.taxiOnly = _tmpTaxiOnly != 0;
                final int _tmpOverrideStatus;
                _tmpOverrideStatus = _cursor.getInt(_cursorIndexOfOverrideStatus);
                _result.overrideStatus = _tmpOverrideStatus != 0;
                final int _tmpOffersContactless;
                _tmpOffersContactless = _cursor.getInt(_cursorIndexOfOffersContactless);
                _result.offersContactless = _tmpOffersContactless != 0;
                final int _tmpAcceptsCards;
                _tmpAcceptsCards = _cursor.getInt(_cursorIndexOfAcceptsCards);
                _result.acceptsCards = _tmpAcceptsCards != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores and reads charger_operators rows over a Room database. insert goes through
 * ChargerOperatorInsertAdapter inside a transaction, and deleteOperator reuses the shared DELETE
 * statement from ChargerOperatorDeleteAdapter. The reads build pooled RoomSQLiteQuery objects and
 * map cursor rows to ChargerOperatorEntity. Each entity is built through its seven-argument
 * constructor and then has helpline assigned as a field, so both reads must change together if
 * that constructor changes.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerOperatorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ChargerOperatorDaoImpl implements ChargerOperatorDao {
    /**
     * Shared by all methods; every statement and transaction runs against it.
     */
    public final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement; built once and reused.
     */
    public final ChargerOperatorInsertAdapter insertionAdapter;

    /**
     * Wraps a single compiled DELETE statement that is acquired and released on each call.
     */
    public final ChargerOperatorDeleteAdapter deletionAdapter;

    public ChargerOperatorDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new ChargerOperatorInsertAdapter(__db);
        // Instance is discarded
        new AtomicBoolean(false);
        this.deletionAdapter = new ChargerOperatorDeleteAdapter(__db);
    }

    @Override
    public void insert(final ChargerOperatorEntity operator) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts the entity through the adapter
            insertionAdapter.insert(operator);
            // Skipped when the insert throws, so endTransaction rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ChargerOperatorEntity> getAllOperators() {
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns.
        final String _sql = "SELECT * FROM charger_operators";
        // Zero bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name, so the table's column order does not matter;
            // a missing column throws IllegalArgumentException here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfSafeName = CursorUtil.getColumnIndexOrThrow(_cursor, "safeName");
            final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
            final int _cursorIndexOfHelpline = CursorUtil.getColumnIndexOrThrow(_cursor, "helpline");
            final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
            final int _cursorIndexOfHasGraphics = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGraphics");
            // Sized to the row count; an empty table gives an empty list.
            final List<ChargerOperatorEntity> _result = new ArrayList<ChargerOperatorEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChargerOperatorEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpShortName;
                if (_cursor.isNull(_cursorIndexOfShortName)) {
                    _tmpShortName = null;
                } else {
                    _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                }
                final String _tmpSafeName;
                if (_cursor.isNull(_cursorIndexOfSafeName)) {
                    _tmpSafeName = null;
                } else {
                    _tmpSafeName = _cursor.getString(_cursorIndexOfSafeName);
                }
                final String _tmpWeb;
                if (_cursor.isNull(_cursorIndexOfWeb)) {
                    _tmpWeb = null;
                } else {
                    _tmpWeb = _cursor.getString(_cursorIndexOfWeb);
                }
                final boolean _tmpLive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLive);
                // live is stored as an integer, and any non-zero value reads as true.
                _tmpLive = _tmp != 0;
                final boolean _tmpHasGraphics;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasGraphics);
                _tmpHasGraphics = _tmp_1 != 0;
                // The constructor takes id, name, shortName, safeName, web, live and hasGraphics
                // in that order; helpline is not among them and is set right after.
                _item = new ChargerOperatorEntity(_tmpId,_tmpName,_tmpShortName,_tmpSafeName,_tmpWeb,_tmpLive,_tmpHasGraphics);
                if (_cursor.isNull(_cursorIndexOfHelpline)) {
                    _item.helpline = null;
                } else {
                    _item.helpline = _cursor.getString(_cursorIndexOfHelpline);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countOperators() {
        // Counts the rows with a non-null id; an empty table yields 0.
        final String _sql = "SELECT COUNT(id) FROM charger_operators";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // COUNT always yields one row; the fallback to 0 only covers an empty cursor.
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

    @Override
    public ChargerOperatorEntity findOperatorBySafeName(final String safeOperatorName) {
        // Matches the exact text of safeName.
        final String _sql = "SELECT * FROM charger_operators WHERE safeName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and safeName = NULL is never true in SQL, so the method then
        // returns null.
        if (safeOperatorName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, safeOperatorName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfSafeName = CursorUtil.getColumnIndexOrThrow(_cursor, "safeName");
            final int _cursorIndexOfWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "web");
            final int _cursorIndexOfHelpline = CursorUtil.getColumnIndexOrThrow(_cursor, "helpline");
            final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
            final int _cursorIndexOfHasGraphics = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGraphics");
            final ChargerOperatorEntity _result;
            // Only the first row is read: if several rows share the safeName the rest are ignored,
            // and with no row the result is null, so callers must check for it.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpShortName;
                if (_cursor.isNull(_cursorIndexOfShortName)) {
                    _tmpShortName = null;
                } else {
                    _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                }
                final String _tmpSafeName;
                if (_cursor.isNull(_cursorIndexOfSafeName)) {
                    _tmpSafeName = null;
                } else {
                    _tmpSafeName = _cursor.getString(_cursorIndexOfSafeName);
                }
                final String _tmpWeb;
                if (_cursor.isNull(_cursorIndexOfWeb)) {
                    _tmpWeb = null;
                } else {
                    _tmpWeb = _cursor.getString(_cursorIndexOfWeb);
                }
                final boolean _tmpLive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLive);
                _tmpLive = _tmp != 0;
                final boolean _tmpHasGraphics;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasGraphics);
                _tmpHasGraphics = _tmp_1 != 0;
                // Same mapping as getAllOperators: constructor first, then helpline.
                _result = new ChargerOperatorEntity(_tmpId,_tmpName,_tmpShortName,_tmpSafeName,_tmpWeb,_tmpLive,_tmpHasGraphics);
                if (_cursor.isNull(_cursorIndexOfHelpline)) {
                    _result.helpline = null;
                } else {
                    _result.helpline = _cursor.getString(_cursorIndexOfHelpline);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteOperator(final long operatorId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and the id bound before the transaction starts; release
        // happens after endTransaction, in the finally block.
        final SupportSQLiteStatement _stmt = deletionAdapter.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, operatorId);
        __db.beginTransaction();
        try {
            // The count of affected rows is discarded, so deleting an id that is not present does
            // nothing and reports nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing lets the next deleteOperator call reuse the shared statement.
            deletionAdapter.release(_stmt);
        }
    }
}

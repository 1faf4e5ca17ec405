/*
 * Reads and writes rows of the charge_points table through a Room database. Each read takes a
 * pooled query, binds its arguments, runs Room's transaction check and the query, and maps each
 * row field by field into a new ChargePointEntity. It then closes the cursor and releases the
 * query in a finally block. Writes go through the two adapters built in the constructor, each call
 * in its own transaction on the shared database. The three mapping blocks read the same eleven
 * columns the same way, so a new column is read back only where it is added to each of them and to
 * the insert adapter's column list.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import app.charger.model.ChargePointEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every method runs synchronously on the calling thread and returns only once the database call
 * has finished.
 */
public final class ChargePointDaoImpl implements ChargePointDao {
  /**
   * Database shared by every query here and by both adapters.
   */
  public final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement behind insert().
   */
  public final ChargePointInsertAdapter __chargePointInsertAdapter;

  /**
   * Runs the delete-by-id statement behind delete().
   */
  public final ChargePointDeleteAdapter __chargePointDeleteAdapter;

  /**
   * Both adapters are built on the same database as the queries, so writes and reads go to one
   * store.
   */
  public ChargePointDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    new AtomicBoolean(false);
    this.__chargePointInsertAdapter = new ChargePointInsertAdapter(__db);
    this.__chargePointDeleteAdapter = new ChargePointDeleteAdapter(__db);
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(id) FROM charge_points";
    // acquire takes a statement from Room's shared pool, sized for the given argument count, here
    // 0. The release() in finally hands it back, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room check that throws when called from inside a suspending transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT yields one row, so the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both run in finally, so the cursor and the pooled statement are freed even when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChargePointEntity findById(final long id) {
    final String _sql = "SELECT * FROM charge_points WHERE id = ?";
    // One argument: the id, bound at position 1 because positions start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before any row is read, and each lookup throws
      // if the SELECT * result has no such column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "town");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfOcpiLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "ocpiLocation");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final ChargePointEntity _result;
      // Only the first row is read. With no row for the id the method returns null instead of
      // throwing, so callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new ChargePointEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        // A text column reads as null when it holds SQL NULL and as a string otherwise. The same
        // pattern repeats for address, town, postcode, status, notes, ocpiLocation and operator.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // latitude and longitude, like id, are read without a NULL check.
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfTown)) {
          _result.town = null;
        } else {
          _result.town = _cursor.getString(_cursorIndexOfTown);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _result.postcode = null;
        } else {
          _result.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _result.notes = null;
        } else {
          _result.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfOcpiLocation)) {
          _result.ocpiLocation = null;
        } else {
          _result.ocpiLocation = _cursor.getString(_cursorIndexOfOcpiLocation);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _result.operator = null;
        } else {
          _result.operator = _cursor.getString(_cursorIndexOfOperator);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ChargePointEntity chargePoint) {
    __db.assertNotSuspendingTransaction();
    // endTransaction() sits in finally so it runs even when the adapter call throws, and
    // setTransactionSuccessful() runs only after insert() returns.
    __db.beginTransaction();
    try {
      // The adapter binds every field and runs INSERT OR REPLACE, so an entity that clashes with
      // an existing row on a unique key replaces that row instead of failing.
      __chargePointInsertAdapter.insert(chargePoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChargePointEntity> findInBounds(final double top, final double left,
      final double bottom, final double right) {
    // The comparisons are strict, so a point exactly on an edge is excluded. If bottom is not
    // below top, or left is not below right, no row can match. Example: top 52, bottom 51, left
    // -1, right 0 returns points with latitude between 51 and 52 and longitude between -1 and 0.
    final String _sql = "SELECT * FROM charge_points WHERE latitude < ? AND latitude > ? AND longitude > ? AND longitude < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binding follows the placeholders, not the parameter order: top, bottom, left and right go to
    // positions 1 to 4.
    _statement.bindDouble(_argIndex, top);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, bottom);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, left);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, right);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "town");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfOcpiLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "ocpiLocation");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      // getCount() presizes the list to the number of rows.
      final List<ChargePointEntity> _result = new ArrayList<ChargePointEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is mapped once. With no rows an empty
      // list is returned, never null.
      while(_cursor.moveToNext()) {
        final ChargePointEntity _item;
        _item = new ChargePointEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfTown)) {
          _item.town = null;
        } else {
          _item.town = _cursor.getString(_cursorIndexOfTown);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _item.postcode = null;
        } else {
          _item.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _item.notes = null;
        } else {
          _item.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfOcpiLocation)) {
          _item.ocpiLocation = null;
        } else {
          _item.ocpiLocation = _cursor.getString(_cursorIndexOfOcpiLocation);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _item.operator = null;
        } else {
          _item.operator = _cursor.getString(_cursorIndexOfOperator);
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
  public void delete(final ChargePointEntity chargePoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only the entity's id into the DELETE statement and runs it. An id with no
      // matching row deletes nothing and raises no error.
      __chargePointDeleteAdapter.handle(chargePoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChargePointEntity> findByIds(final long[] ids) {
    // The IN list is built per call because its length depends on ids. A null array throws at
    // ids.length before any query runs.
    StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM charge_points WHERE id IN (");
    final int _inputSize = ids.length;
    // Appends one placeholder per id, joined by commas; for example, three ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count matches the placeholders, so the loop can bind positions 1 to ids.length.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    // Ids bind in array order. Duplicate ids still match each row once, and rows come back in
    // SQLite's order, not the order of ids.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTown = CursorUtil.getColumnIndexOrThrow(_cursor, "town");
      final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfOcpiLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "ocpiLocation");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final List<ChargePointEntity> _result = new ArrayList<ChargePointEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChargePointEntity _item_1;
        _item_1 = new ChargePointEntity();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item_1.address = null;
        } else {
          _item_1.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfTown)) {
          _item_1.town = null;
        } else {
          _item_1.town = _cursor.getString(_cursorIndexOfTown);
        }
        if (_cursor.isNull(_cursorIndexOfPostcode)) {
          _item_1.postcode = null;
        } else {
          _item_1.postcode = _cursor.getString(_cursorIndexOfPostcode);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item_1.status = null;
        } else {
          _item_1.status = _cursor.getString(_cursorIndexOfStatus);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _item_1.notes = null;
        } else {
          _item_1.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfOcpiLocation)) {
          _item_1.ocpiLocation = null;
        } else {
          _item_1.ocpiLocation = _cursor.getString(_cursorIndexOfOcpiLocation);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _item_1.operator = null;
        } else {
          _item_1.operator = _cursor.getString(_cursorIndexOfOperator);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Reads and writes rows of the vehicles table through a Room database, implementing ChargerDao.
 * Each read acquires a pooled query, binds its arguments and runs it. It maps the rows into
 * Vehicle objects or strings, then closes the cursor and releases the query in finally. The only
 * write, update(), goes through VehicleInsertAdapter in a transaction, so it inserts a vehicle
 * that has no row yet and replaces one that clashes on a unique key.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.model.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VehicleDaoImpl implements ChargerDao {
  public final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement behind update().
   */
  public final VehicleInsertAdapter __vehicleInsertAdapter;

  public VehicleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    new AtomicBoolean(false);
    this.__vehicleInsertAdapter = new VehicleInsertAdapter(__db);
    new AtomicBoolean(false);
  }

  @Override
  public int count() {
    // COUNT(id) counts rows whose id is not NULL. The result is read from the single result row,
    // with 0 if the cursor is empty.
    final String _sql = "SELECT COUNT(id) FROM vehicles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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
  public Vehicle getById(final long id) {
    final String _sql = "SELECT * FROM vehicles WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfHybrid = CursorUtil.getColumnIndexOrThrow(_cursor, "hybrid");
      final Vehicle _result;
      // Only the first matching row is read. With none, the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Vehicle();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMake)) {
          _result.make = null;
        } else {
          _result.make = _cursor.getString(_cursorIndexOfMake);
        }
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _result.model = null;
        } else {
          _result.model = _cursor.getString(_cursorIndexOfModel);
        }
        final int _tmp;
        // hybrid is stored as an integer, and any nonzero value reads as true: 1 or 2 give true, 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfHybrid);
        _result.hybrid = _tmp != 0;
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
  public void update(final Vehicle vehicle) {
    __db.assertNotSuspendingTransaction();
    // endTransaction() sits in finally so it runs even when insert() throws, and
    // setTransactionSuccessful() is reached only when insert() returns.
    __db.beginTransaction();
    try {
      // Because the statement is INSERT OR REPLACE, an id with no row is inserted rather than
      // skipped.
      __vehicleInsertAdapter.insert(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Vehicle> getByName(final String name) {
    // name is matched against the make column, and the results are sorted by model.
    final String _sql = "SELECT * FROM vehicles WHERE make = ? ORDER BY model";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL. Since make = NULL is never true, the result is then an empty
    // list, even for rows whose make is null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfHybrid = CursorUtil.getColumnIndexOrThrow(_cursor, "hybrid");
      // Presized to the row count. With no rows an empty list is returned, never null.
      final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vehicle _item;
        _item = new Vehicle();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfMake)) {
          _item.make = null;
        } else {
          _item.make = _cursor.getString(_cursorIndexOfMake);
        }
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _item.model = null;
        } else {
          _item.model = _cursor.getString(_cursorIndexOfModel);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHybrid);
        _item.hybrid = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getNames() {
    // DISTINCT gives each make once. Rows with a null make collapse into one null entry, which
    // SQLite sorts first.
    final String _sql = "SELECT DISTINCT make FROM vehicles ORDER BY make";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column, make.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

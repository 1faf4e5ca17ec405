/*
 * Supplies the INSERT OR REPLACE statement for one vehicles row and binds a Vehicle's fields into
 * it in column order. VehicleDaoImpl.update() runs it.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.Vehicle;

public final class VehicleInsertAdapter extends EntityInsertionAdapter<Object> {
  public VehicleInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `vehicles` (`id`,`make`,`model`,`hybrid`) VALUES (?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    Vehicle value = (Vehicle) entity;
    statement.bindLong(1, value.id);
    if (value.make == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.make);
    }
    if (value.model == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.model);
    }
    final int _tmp;
    // hybrid is stored as the integer 1 or 0, which the reads turn back into a boolean by testing
    // for nonzero.
    _tmp = value.hybrid ? 1 : 0;
    statement.bindLong(4, _tmp);
  }
}

package app.charger.dao;

import app.charger.model.Vehicle;

public final class VehicleInsertAdapter extends y0.f_2 {
  public VehicleInsertAdapter(y0.s_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // An existing row with the same id is replaced as a whole.
    return "INSERT OR REPLACE INTO `vehicles` (`id`,`make`,`model`,`hybrid`) VALUES (?,?,?,?)";
  }

  @Override
  public void e(b1.f_2 statement, Object entity) {
    Vehicle value = (Vehicle) entity;
    statement.y(1, value.id);
    if (value.make == null) {
      statement.O(2);
    } else {
      statement.w(2, value.make);
    }
    if (value.model == null) {
      statement.O(3);
    } else {
      statement.w(3, value.model);
    }
    final int _tmp;
    // Stored as 1 or 0, and readers treat any nonzero value as true.
    _tmp = value.hybrid ? 1 : 0;
    statement.y(4, _tmp);
  }
}

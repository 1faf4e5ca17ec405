package app.charger.dao;

import app.charger.model.ChargePointEntity;

public final class ChargePointDeleteAdapter extends y0.f_2 {
  public ChargePointDeleteAdapter(y0.s_2 database) {
    super(database);
  }

  @Override
  public String c() {
    return "DELETE FROM `charge_points` WHERE `id` = ?";
  }

  @Override
  public void e(b1.f_2 statement, Object entity) {
    // Only the id is bound, so the entity's other fields are ignored.
    statement.y(1, ((ChargePointEntity) entity).id);
  }
}

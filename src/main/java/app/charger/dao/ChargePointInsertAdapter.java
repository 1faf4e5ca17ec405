package app.charger.dao;

import app.charger.model.ChargePointEntity;

public final class ChargePointInsertAdapter extends y0.f_2 {
  public ChargePointInsertAdapter(y0.s_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // The slot numbers below follow this column order. Adding a column means shifting every later
    // slot.
    return "INSERT OR REPLACE INTO `charge_points` (`id`,`title`,`latitude`,`longitude`,`address`,`town`,`postcode`,`status`,`notes`,`ocpiLocation`,`operator`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void e(b1.f_2 statement, Object entity) {
    ChargePointEntity value = (ChargePointEntity) entity;
    statement.y(1, value.id);
    // Null text fields are stored as SQL NULL. latitude and longitude are primitives and are
    // always written.
    if (value.title == null) {
      statement.O(2);
    } else {
      statement.w(2, value.title);
    }
    statement.Q(3, value.latitude);
    statement.Q(4, value.longitude);
    if (value.address == null) {
      statement.O(5);
    } else {
      statement.w(5, value.address);
    }
    if (value.town == null) {
      statement.O(6);
    } else {
      statement.w(6, value.town);
    }
    if (value.postcode == null) {
      statement.O(7);
    } else {
      statement.w(7, value.postcode);
    }
    if (value.status == null) {
      statement.O(8);
    } else {
      statement.w(8, value.status);
    }
    if (value.notes == null) {
      statement.O(9);
    } else {
      statement.w(9, value.notes);
    }
    if (value.ocpiLocation == null) {
      statement.O(10);
    } else {
      statement.w(10, value.ocpiLocation);
    }
    if (value.operator == null) {
      statement.O(11);
    } else {
      statement.w(11, value.operator);
    }
  }
}

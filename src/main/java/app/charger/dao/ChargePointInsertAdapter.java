/*
 * Supplies the statement that writes one ChargePointEntity into charge_points with INSERT OR
 * REPLACE, and binds the entity's fields into it. The DAO's insert() runs it inside a transaction.
 */
package app.charger.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargePointEntity;

public final class ChargePointInsertAdapter extends EntityInsertionAdapter<Object> {
  public ChargePointInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // On a uniqueness conflict SQLite removes the clashing row and inserts this one, so a call can
    // add a new row or overwrite an existing one.
    return "INSERT OR REPLACE INTO `charge_points` (`id`,`title`,`latitude`,`longitude`,`address`,`town`,`postcode`,`status`,`notes`,`ocpiLocation`,`operator`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    // Positions 1 to 11 follow the column list in createQuery. Nullable strings bind NULL when
    // null, while id, latitude and longitude always bind their values. An entity of another type
    // throws ClassCastException here.
    ChargePointEntity value = (ChargePointEntity) entity;
    statement.bindLong(1, value.id);
    if (value.title == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.title);
    }
    statement.bindDouble(3, value.latitude);
    statement.bindDouble(4, value.longitude);
    if (value.address == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.address);
    }
    if (value.town == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.town);
    }
    if (value.postcode == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.postcode);
    }
    if (value.status == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, value.status);
    }
    if (value.notes == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.notes);
    }
    if (value.ocpiLocation == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.ocpiLocation);
    }
    if (value.operator == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, value.operator);
    }
  }
}

/*
 * Builds and binds the statement that deletes one charge_points row by id. bind casts the entity
 * to ChargePointEntity and fills the single placeholder from its id, ignoring all other fields.
 */
package app.charger.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargePointEntity;

public final class ChargePointDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
  public ChargePointDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `charge_points` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    statement.bindLong(1, ((ChargePointEntity) entity).id);
  }
}

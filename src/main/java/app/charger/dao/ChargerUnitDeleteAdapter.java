/*
 * Gives Room the statement that deletes one charger_units row by id and binds the entity's id to
 * it; the passed Object is cast to ChargerUnitEntity, so another type throws ClassCastException.
 */
package app.charger.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerUnitEntity;

public final class ChargerUnitDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public ChargerUnitDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `charger_units` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object entity) {
        statement.bindLong(1, ((ChargerUnitEntity) entity).id);
    }
}

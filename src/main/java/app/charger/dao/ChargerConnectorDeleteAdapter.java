/*
 * Gives Room the statement that deletes one charger_connectors row by id and binds the entity's id
 * to it; the Object parameter is cast, so passing any other type throws ClassCastException.
 */
package app.charger.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerConnectorEntity;

public final class ChargerConnectorDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public ChargerConnectorDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `charger_connectors` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object entity) {
        statement.bindLong(1, ((ChargerConnectorEntity) entity).id);
    }
}

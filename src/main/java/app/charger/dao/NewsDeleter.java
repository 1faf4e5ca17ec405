/*
 * Deletion adapter that removes the news row whose id equals the given NewsEntity's id.
 */
package app.charger.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.NewsEntity;

public final class NewsDeleter extends EntityDeletionOrUpdateAdapter<Object> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `news` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Only id is bound; an object that is not a NewsEntity throws ClassCastException at this
        // cast.
        statement.bindLong(1, ((NewsEntity)entity).id);
    }

    public NewsDeleter(final RoomDatabase database) {
        super(database);
    }
}

/*
 * Deletion adapter that removes the favourites row whose id equals the given TimestampedRecord's
 * id.
 */
package app.charger.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.TimestampedRecord;

public final class FavouriteDeleter extends EntityDeletionOrUpdateAdapter<Object> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `favourites` WHERE `id` = ?";
    }

    public FavouriteDeleter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Only the id is bound; an object that is not a TimestampedRecord throws
        // ClassCastException at this cast.
        statement.bindLong(1, ((TimestampedRecord)entity).id);
    }
}

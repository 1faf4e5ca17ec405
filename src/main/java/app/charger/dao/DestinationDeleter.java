/*
 * Reusable DELETE statement that removes the destinations row whose id is bound as parameter one;
 * DestinationDaoImpl acquires, binds and releases it on each call.
 */
package app.charger.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DestinationDeleter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM destinations WHERE id = ?";
    }

    public DestinationDeleter(final RoomDatabase database) {
        super(database);
    }
}

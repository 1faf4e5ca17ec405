/*
 * Holds the one reusable DELETE statement for a charger operator by id; the caller binds the id at
 * position 1.
 */
package app.charger.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChargerOperatorDeleteAdapter extends SharedSQLiteStatement {
    public ChargerOperatorDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM charger_operators WHERE id = ?";
    }
}

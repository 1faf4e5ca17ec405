/*
 * Gives Room access to the searchhistory table. It holds the database, a prepared insert adapter
 * and a shared delete-all statement, all tied to that one database in the constructor.
 * HistoryLiveData reads through the database field, and inserts use INSERT OR REPLACE, so a
 * conflicting row is overwritten.
 */
package app.searchhistory;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.SearchHistoryEntry;

public final class SearchHistoryDao implements SearchHistoryStore {

    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteAllStatement deleteAllStatement;

    public SearchHistoryDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database);
        deleteAllStatement = new DeleteAllStatement(database);
    }

    public static final class InsertAdapter extends EntityInsertionAdapter<Object> {

        public InsertAdapter(RoomDatabase database) {
            super(database);
        }

        // Binds placeId and the feature's JSON to the insert statement
        @Override
        public final void bind(SupportSQLiteStatement statement, Object value) {
            // The value must be a SearchHistoryEntry, or the cast throws.
            SearchHistoryEntry entry = (SearchHistoryEntry) value;
            String placeId = entry.placeId;
            // Indices 1 and 2 match the order of the placeId and carmen_feature placeholders in
            // createQuery.
            if (placeId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, placeId);
            }
            // Unlike placeId, carmenFeature is dereferenced without a null check, so every
            // inserted entry must carry a feature.
            String json = entry.carmenFeature.toJson();
            if (json == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, json);
            }
        }

        @Override
        public final String createQuery() {
            return "INSERT OR REPLACE INTO `searchhistory`(`placeId`,`carmen_feature`) VALUES (?,?)";
        }
    }

    public static final class DeleteAllStatement extends SharedSQLiteStatement {

        public DeleteAllStatement(RoomDatabase database) {
            super(database);
        }

        /**
         * There is no WHERE clause, so every history row is removed; SharedSQLiteStatement reuses
         * one compiled statement across calls.
         */
        @Override
        public final String createQuery() {
            return "DELETE FROM searchhistory";
        }
    }
}

package app.searchhistory;

import entity.SearchHistoryEntry;
import y0.f_2;
import y0.s_2;
import y0.w;

/**
 * Runs SQL through the given database; the insert adapter and delete statement are built once,
 * here, and reused.
 */
public final class SearchHistoryDao implements SearchHistoryStore {

    public final s_2 database;
    public final InsertAdapter insertAdapter;
    public final DeleteAllStatement deleteAllStatement;

    public SearchHistoryDao(s_2 database) {
        this.database = database;
        insertAdapter = new InsertAdapter(database);
        deleteAllStatement = new DeleteAllStatement(database);
    }

    public static final class InsertAdapter extends f_2 {

        public InsertAdapter(s_2 database) {
            super(database);
        }

        // Binds placeId and the feature's JSON to the insert statement
        @Override
        public final void e(b1.f_2 statement, Object value) {
            SearchHistoryEntry entry = (SearchHistoryEntry) value;
            String placeId = entry.placeId;
            // A null placeId binds SQL NULL. Indices are 1-based and follow the column order in
            // the INSERT below.
            if (placeId == null) {
                statement.O(1);
            } else {
                statement.w(1, placeId);
            }
            // carmenFeature must be non-null; only its JSON text may be null.
            String json = entry.carmenFeature.toJson();
            if (json == null) {
                statement.O(2);
            } else {
                statement.w(2, json);
            }
        }

        @Override
        public final String c() {
            // If the row clashes on a unique key, it is replaced instead of failing the insert.
            return "INSERT OR REPLACE INTO `searchhistory`(`placeId`,`carmen_feature`) VALUES (?,?)";
        }
    }

    public static final class DeleteAllStatement extends w {

        public DeleteAllStatement(s_2 database) {
            super(database);
        }

        @Override
        public final String c() {
            // There is no WHERE clause, so this clears every history row.
            return "DELETE FROM searchhistory";
        }
    }
}

/*
 * Exposes the search history as live data by rerunning a Room query whenever the searchhistory
 * table changes. compute registers an invalidation observer the first time it runs. It then turns
 * every row into a SearchHistoryEntry, parsing the stored feature JSON with
 * CarmenFeature.fromJson. When the observer runs the invalidation runnable, ComputableLiveData
 * calls compute again.
 */
package app.searchhistory;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.RoomSQLiteQuery;
import entity.SearchHistoryEntry;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;

import java.util.ArrayList;
import java.util.List;

public final class HistoryLiveData extends ComputableLiveData {

    public final SearchHistoryDao dao;
    /**
     * This field is the strong reference to the observer; the tracker holds it only weakly, so
     * without this field it could be garbage-collected.
     */
    public HistoryInvalidationObserver observer;
    public final RoomSQLiteQuery query;

    public HistoryLiveData(SearchHistoryDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object compute() {
        // The null check adds the observer only once, on the first compute, even though compute
        // runs again after each change.
        if (observer == null) {
            observer = new HistoryInvalidationObserver(this);
            // Registered through a weak wrapper
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        final List<SearchHistoryEntry> _result;
        final Cursor _cursor = dao.database.query(query);
        try {
            final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("placeId");
            final int _cursorIndexOfCarmenFeature = _cursor.getColumnIndexOrThrow("carmen_feature");
            // The list is sized from the row count; an empty table gives an empty list, never
            // null.
            _result = new ArrayList<SearchHistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpPlaceId;
                _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
                final CarmenFeature _tmpCarmenFeature;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCarmenFeature);
                // A null column becomes a null feature and is not parsed.
                if (_tmp == null) {
                    _tmpCarmenFeature = null;
                } else {
                    _tmpCarmenFeature = CarmenFeature.fromJson(_tmp);
                }
                final SearchHistoryEntry _item = new SearchHistoryEntry(_tmpPlaceId, _tmpCarmenFeature);
                _result.add(_item);
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws because a column is
            // missing.
            _cursor.close();
        }
        return _result;
    }

    /**
     * The same query object is reused by every compute call, so it is released only when this
     * object is finalized.
     */
    @Override
    public final void finalize() {
        query.release();
    }
}

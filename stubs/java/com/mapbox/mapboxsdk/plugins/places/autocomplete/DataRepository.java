// Stands in for the places plugin's com.mapbox.mapboxsdk.plugins.places.autocomplete.DataRepository: the
// shared holder of the search history database.
package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.data.SearchHistoryDatabase;

public final class DataRepository {
    public static DataRepository instance;

    public final SearchHistoryDatabase database;

    public DataRepository(SearchHistoryDatabase database) {
        this.database = database;
    }
}

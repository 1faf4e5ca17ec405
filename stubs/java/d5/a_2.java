// Stands in for the places plugin's DataRepository (obfuscated d5.a_2): the shared holder (c) of the
// search history database (a).
package d5;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.data.SearchHistoryDatabase;

public final class a_2 {
    public static a_2 c;

    public final SearchHistoryDatabase a;

    public a_2(SearchHistoryDatabase database) {
        this.a = database;
    }
}

/*
 * Runs one choice of the start-point dialog for MainActivity. Kind 0 asks the activity for
 * chargers near the point. Every other kind opens place autocomplete, biased toward the point when
 * there is one. The point is stored on the activity before the search starts, so the result
 * handler can route from it.
 */
package background;

import android.content.Intent;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.places.AutoPlaceOptions;
import app.places.PlaceOptions;
import common.Action;
import routing.GpsPoint;

/**
 * Choices of the start-point dialog, by kind: 0 the nearest chargers from the point, 2 search a
 * destination near it (the point is null for the user's own location); the chosen place comes back
 * to MainActivity.onActivityResult as request 778, which routes to it from the point.
 */
public final class NearestCallback implements Action {
    public final MainActivity activity;
    public final GpsPoint point;
    public final int kind;

    public NearestCallback(MainActivity activity, GpsPoint point, int kind) {
        this.activity = activity;
        this.point = point;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Only kind 0 is tested; 1, 2 or any other value all open the destination search.
        switch (kind) {
            case 0:
                activity.startJourneyFrom(point);
                return;
            default: {
                PlaceOptions.PlaceOptionsBuilder builder = PlaceOptions.defaults();
                // The cast only works if PlaceOptions.defaults() returns an
                // AutoPlaceOptionsBuilder; anything else throws ClassCastException.
                AutoPlaceOptions.AutoPlaceOptionsBuilder options = (AutoPlaceOptions.AutoPlaceOptionsBuilder) builder;
                options.language = Locale.getDefault().getLanguage();
                options.backgroundColor(activity.getResources().getColor(R.color.placesBackgroundColor));
                options.statusbarColor(activity.getResources().getColor(R.color.colorStatusBar));
                options.setDefaultLimit();
                options.hint = activity.getString(R.string.choose_destination);
                // A history count of 0 together with a fixed country list limits the suggestions
                // to fresh searches in those countries.
                options.historyCount = 0;
                options.country = "IE,GB,NZ,MT,CZ";
                // With no point, proximity stays null and the search gets no location bias.
                options.proximity = point != null ? Point.fromLngLat(point.longitude, point.latitude) : null;
                Intent intent = new Intent(activity, PlaceAutocompleteActivity.class);
                intent.putExtra("com.mapbox.mapboxsdk.plugins.places.accessToken", "YOUR_MAPBOX_ACCESS_TOKEN");
                intent.putExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions", options.build(2));
                intent.putStringArrayListExtra("com.mapbox.mapboxsdk.plugins.places.countries", new ArrayList<>());
                // Set before startActivityForResult, so the point is already stored when request
                // 778 comes back.
                activity.destinationSearchStart = point;
                activity.startActivityForResult(intent, 778);
            }
        }
    }
}

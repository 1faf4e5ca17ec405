/*
 * Opens the Mapbox place autocomplete activity with the options the home screen uses for a
 * starting point. It types a query answered by StandInServer, waits for results on the main looper
 * and clicks the first row. The picked place then comes back as the activity's result, with a
 * CarmenFeature in JSON form as an extra.
 */
package app.placesearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.places.AutoPlaceOptions;
import app.places.PlaceOptions;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceSearchTest {

    @Test
    public void typedQueryShowsPlacesAndReturnsThePickedOne() throws Exception {
        // The place search's request goes to this server, so it must be started before the
        // activity is built.
        StandInServer.start();
        // The options as the home screen's search for a starting point sets them.
        AutoPlaceOptions.AutoPlaceOptionsBuilder options = (AutoPlaceOptions.AutoPlaceOptionsBuilder) PlaceOptions.defaults();
        options.historyCount = 0;
        options.country = "IE,GB,NZ,MT,CZ";
        options.proximity = Point.fromLngLat(-6.3, 53.4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceAutocompleteActivity.class);
        intent.putExtra("com.mapbox.mapboxsdk.plugins.places.accessToken", "token");
        intent.putExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions", options.build(2));
        PlaceAutocompleteActivity activity = Robolectric.buildActivity(PlaceAutocompleteActivity.class, intent).setup().get();

        activity.fragment.query.setText("harbour");
        // The loop below checks this same list object without fetching it again, so it relies on
        // results being added to it in place.
        List<CarmenFeature> results = activity.fragment.searchResultView.getResultsList();
        // Up to 200 waits of 25 ms (about 5 s); each idles the main looper so that posted result
        // updates run.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (CarmenFeature place : results) names.add(place.text());
        // Canada is not among the countries asked for; the place nearest the start comes first.
        assertEquals(Arrays.asList("Harbour Road", "Harbour Town"), names);

        // The list has no child rows until it is measured and laid out, since Robolectric does not
        // lay views out by itself.
        RecyclerView list = activity.fragment.searchResultView.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();

        // The click ends the search with RESULT_OK and puts the picked feature in the result
        // intent as JSON.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CarmenFeature picked = CarmenFeature.fromJson(shadowOf(activity).getResultIntent()
                .getStringExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat"));
        assertEquals("Harbour Road", picked.text());
        // Checked against the feature's centre, so the whole feature survived the JSON round trip.
        assertEquals(53.41, picked.center().latitude(), 1e-9);
    }
}

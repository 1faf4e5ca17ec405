/*
 * Mode 0 builds the options for the Mapbox place autocomplete screen and starts it for a result
 * with request code 777. When the device location is usable, it is used as the search proximity.
 * Mode 1 only calls updateIcons on the activity; ViewClickListener mode 0 installs it as the
 * filters dialog's change listener, so a filter change can refresh the icons.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.image.BitmapKey;
import common.Action;
import app.common.BitmapCache;
import app.frontend.util.FrontendUtils;
import app.places.AutoPlaceOptions;
import app.places.PlaceOptions;

/**
 * Opens the place search for the starting point; mode 1 refreshes the activity's icons instead.
 */
public final class StartPlaceSearchTask implements Action {

	public final MainActivity activity;
	public final int mode;

	public StartPlaceSearchTask(MainActivity ma, int mode) {
		this.mode = mode;
		activity = ma;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				final MainActivity act = activity;
				final Point startLoc;
				// Without a usable location, startLoc stays null and proximity is later set to
				// null, so no proximity point is supplied.
				if (AppServices.locationService.isLocationUsable()) {
					final Location loc = AppServices.locationService.getCurrentLocation();
					startLoc = Point.fromLngLat(loc.getLongitude(), loc.getLatitude());
				} else {
					startLoc = null;
				}

				// The list stays empty but is still passed as the countries extra.
				final ArrayList<String> countries = new ArrayList<>();

				//Now tell the start activity to get the start position from the Mapbox Search
				final Intent editActivity = new Intent();
				String token = "YOUR_MAPBOX_ACCESS_TOKEN";
				editActivity.putExtra("com.mapbox.mapboxsdk.plugins.places.accessToken", token);
				final PlaceOptions.PlaceOptionsBuilder builder = PlaceOptions.defaults();
				// The cast assumes PlaceOptions.defaults() returns an AutoPlaceOptionsBuilder; any
				// other builder type throws ClassCastException here.
				final AutoPlaceOptions.AutoPlaceOptionsBuilder opts = (AutoPlaceOptions.AutoPlaceOptionsBuilder) builder;
				opts.language = Locale.getDefault().getLanguage();
				final BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.bitmapCache;
				opts.backgroundColor(act.getResources().getColor(R.color.placesBackgroundColor));
				opts.statusbarColor(act.getResources().getColor(R.color.colorStatusBar));
				opts.setDefaultLimit();
				opts.hint = act.getString(R.string.search_starting_point);
				opts.historyCount = 0;

				// The country filter is a fixed comma-separated list of country codes.
				opts.country = "IE,GB,NZ,MT,CZ";

				opts.proximity = startLoc;

				// build(2) turns the configured builder into the options object stored under the
				// placeOptions extra key.
				editActivity.putExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions", opts.build(2));
				editActivity.putStringArrayListExtra("com.mapbox.mapboxsdk.plugins.places.countries", countries);
				editActivity.setClass(act, PlaceAutocompleteActivity.class);

				//Wait for a search end
				act.startActivityForResult(editActivity, 777);
				break;
			}
			default: {
				final MainActivity act = activity;
				act.updateIcons();
				break;
			}
		}
	}
}

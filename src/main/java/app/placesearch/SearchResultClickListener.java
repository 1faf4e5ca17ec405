/*
 * Handles a tap on one search result. A feature that did not come from the saved list is first
 * written to the search history. Then the feature's JSON is handed back as the activity result and
 * the activity closes.
 */
package app.placesearch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.DataRepository;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.data.SearchHistoryDatabase;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteFragment;

import entity.SearchHistoryEntry;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;

/**
 * Search result click callback
 */
public final class SearchResultClickListener implements View.OnClickListener {

  public final CarmenFeature feature;
  public final SearchListener listener;

  public SearchResultClickListener(SearchListener listener, CarmenFeature feature) {
    this.listener = listener;
    this.feature = feature;
  }

  @Override
  public void onClick(View v) {
    // The listener must be a PlaceAutocompleteFragment, and the fragment's selection listener must
    // be a PlaceAutocompleteActivity, or these casts throw ClassCastException.
    PlaceAutocompleteFragment fragment =
      (PlaceAutocompleteFragment) listener;
    androidx.lifecycle.AndroidViewModel viewModel = fragment.viewModel;
    // Features that came from the saved list are not stored in the history again
    if (!feature.properties().has("com.mapbox.mapboxsdk.plugins.places.savedcarmenfeat")) {
      SearchHistoryEntry entry = new SearchHistoryEntry(feature.id(), feature);
      SearchHistoryDatabase database = SearchHistoryDatabase.getInstance(viewModel.getApplication().getApplicationContext());
      // DataRepository is created once with the history database and then reused, so later taps
      // write through that same database object.
      if (DataRepository.instance == null) {
        DataRepository.instance = new DataRepository(database);
      }
      SearchHistoryDatabase historyDatabase = DataRepository.instance.database;
      new SearchHistoryDatabase.InsertData(historyDatabase, entry).execute(new Void[0]);
    }
    SelectionListener selectionListener = fragment.placeSelectionListener;
    // Without a selection listener, the tap only records history and the activity stays open.
    if (selectionListener != null) {
      Activity activity = (PlaceAutocompleteActivity) selectionListener;
      String json = feature.toJson();
      Intent intent = new Intent();
      intent.putExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat", json);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }
}

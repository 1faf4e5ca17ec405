package app.placesearch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mapbox.mapboxsdk.plugins.places.autocomplete.data.SearchHistoryDatabase;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

import entity.SearchHistoryEntry;
import f4.i_2;

/**
 * Search result click callback
 */
public final class SearchResultClickListener implements View.OnClickListener {

  public final i_2 feature;
  public final SearchListener listener;

  public SearchResultClickListener(SearchListener listener, i_2 feature) {
    this.listener = listener;
    this.feature = feature;
  }

  @Override
  public void onClick(View v) {
    // The listener must be this fragment type, or the cast throws ClassCastException.
    com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.a_2 fragment =
      (com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.a_2) listener;
    androidx.lifecycle.AndroidViewModel viewModel = fragment.Z;
    // Features that came from the saved list are not stored in the history again
    if (!feature.k().has("com.mapbox.mapboxsdk.plugins.places.savedcarmenfeat")) {
      SearchHistoryEntry entry = new SearchHistoryEntry(feature.e(), feature);
      SearchHistoryDatabase database = SearchHistoryDatabase.r(viewModel.getApplication().getApplicationContext());
      // The shared instance is created on first use and reused afterwards.
      if (d5.a_2.c == null) {
        d5.a_2.c = new d5.a_2(database);
      }
      SearchHistoryDatabase historyDatabase = d5.a_2.c.a;
      new SearchHistoryDatabase.a_2(historyDatabase, entry).execute(new Void[0]);
    }
    SelectionListener selectionListener = fragment.Y;
    // With no selection listener the feature is only recorded in history, and no result is
    // returned.
    if (selectionListener != null) {
      // Must be a PlaceAutocompleteActivity. The feature goes back as JSON with RESULT_OK before
      // the activity finishes.
      Activity activity = (PlaceAutocompleteActivity) selectionListener;
      String json = feature.toJson();
      Intent intent = new Intent();
      intent.putExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat", json);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }
}

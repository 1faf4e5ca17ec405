package app.placesearch;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.brivitro.android.WattsUp.R;

import app.api.model.PlacesResponse;

import timber.log.Timber;

/**
 * Shows the search response in the results list, or the offline state when no response arrived
 */
public final class ResponseObserver implements Observer<PlacesResponse> {
  public final com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteFragment view;

  public ResponseObserver(com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteFragment view) {
    this.view = view;
  }

  @Override
  public void onChanged(PlacesResponse placesResponse) {
    // A null response is taken as the offline case; a non-null one replaces the list contents.
    if (placesResponse != null) {
      // Cleared first so results from an earlier query never sit beside the new ones.
      view.searchResultView.getResultsList().clear();
      view.searchResultView.getResultsList().addAll(placesResponse.places());
      int resultsVisibility = view.searchResultView.getResultsList().isEmpty()
        ? View.GONE
        : View.VISIBLE;
      view.searchResultView.setVisibility(resultsVisibility);
      view.searchResultView.notifyDataSetChanged();
      if (view.offlineResultView.getVisibility() == View.VISIBLE) {
        view.offlineResultView.setVisibility(View.GONE);
      }
    } else {
      Timber.d("Response is null, likely due to no internet connection.");
      view.searchResultView.setVisibility(View.GONE);
      // A second null while the offline notice is still visible shows the toast instead of changing
      // visibility again.
      if (view.offlineResultView.getVisibility() == View.VISIBLE) {
        Toast.makeText(
          view.rootView.getContext(), view.getString(R.string.mapbox_snackbar_offline_message), Toast.LENGTH_LONG
        ).show();
      } else {
        view.offlineResultView.setVisibility(View.VISIBLE);
      }
    }
  }
}

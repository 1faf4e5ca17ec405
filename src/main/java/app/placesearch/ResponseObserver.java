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
  public final com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.a_2 view;

  public ResponseObserver(com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.a_2 view) {
    this.view = view;
  }

  @Override
  public void onChanged(PlacesResponse placesResponse) {
    // A null response is taken as the offline case; a non-null one replaces the list contents.
    if (placesResponse != null) {
      // Cleared first so results from an earlier query never sit beside the new ones.
      view.b0.getResultsList().clear();
      view.b0.getResultsList().addAll(placesResponse.b());
      int resultsVisibility = view.b0.getResultsList().isEmpty()
        ? View.GONE
        : View.VISIBLE;
      view.b0.setVisibility(resultsVisibility);
      view.b0.b();
      if (view.d0.getVisibility() == View.VISIBLE) {
        view.d0.setVisibility(View.GONE);
      }
    } else {
      Timber.d("Response is null, likely due to no internet connection.");
      view.b0.setVisibility(View.GONE);
      // A second null while d0 is still visible shows the toast instead of changing visibility
      // again.
      if (view.d0.getVisibility() == View.VISIBLE) {
        Toast.makeText(
          view.k0.getContext(), view.z(R.string.mapbox_snackbar_offline_message), Toast.LENGTH_LONG
        ).show();
      } else {
        view.d0.setVisibility(View.VISIBLE);
      }
    }
  }
}

package app.placesearch;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import entity.SearchHistoryEntry;

/**
 * Shows the search history entries in the suggestions list
 */
public final class SuggestionsObserver implements Observer<List<SearchHistoryEntry>> {
  public final com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.a_2 view;

  public SuggestionsObserver(com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.a_2 view) {
    this.view = view;
  }

  @Override
  public void onChanged(List<SearchHistoryEntry> searchHistoryEntries) {
    // Cleared before the null check, so a null list leaves the suggestions empty and hidden.
    view.a0.getResultsList().clear();
    if (searchHistoryEntries != null) {
      // The value of p() caps how many entries show. For example, a cap of 3 with 5 entries shows
      // the first 3, and a null cap shows all of them.
      if (view.e0.getHistoryCount() != null) {
        view.j0 = view.e0.getHistoryCount();
        for (int i = 0; i < view.j0 && i < searchHistoryEntries.size(); i++) {
          view.a0.getResultsList().add(searchHistoryEntries.get(i).carmenFeature);
        }
      } else {
        for (SearchHistoryEntry entry : searchHistoryEntries) {
          view.a0.getResultsList().add(entry.carmenFeature);
        }
      }
    }
    view.a0.b();
    int suggestionsVisibility = view.a0.getResultsList().isEmpty() ? View.GONE : View.VISIBLE;
    view.a0.setVisibility(suggestionsVisibility);
  }
}

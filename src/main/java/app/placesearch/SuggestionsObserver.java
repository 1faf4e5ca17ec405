package app.placesearch;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import entity.SearchHistoryEntry;

/**
 * Shows the search history entries in the suggestions list
 */
public final class SuggestionsObserver implements Observer<List<SearchHistoryEntry>> {
  public final com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteFragment view;

  public SuggestionsObserver(com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteFragment view) {
    this.view = view;
  }

  @Override
  public void onChanged(List<SearchHistoryEntry> searchHistoryEntries) {
    // Cleared before the null check, so a null list leaves the suggestions empty and hidden.
    view.searchHistoryView.getResultsList().clear();
    if (searchHistoryEntries != null) {
      // The value of getHistoryCount() caps how many entries show. For example, a cap of 3 with 5 entries shows
      // the first 3, and a null cap shows all of them.
      if (view.placeOptions.getHistoryCount() != null) {
        view.historyCount = view.placeOptions.getHistoryCount();
        for (int i = 0; i < view.historyCount && i < searchHistoryEntries.size(); i++) {
          view.searchHistoryView.getResultsList().add(searchHistoryEntries.get(i).carmenFeature);
        }
      } else {
        for (SearchHistoryEntry entry : searchHistoryEntries) {
          view.searchHistoryView.getResultsList().add(entry.carmenFeature);
        }
      }
    }
    view.searchHistoryView.notifyDataSetChanged();
    int suggestionsVisibility = view.searchHistoryView.getResultsList().isEmpty() ? View.GONE : View.VISIBLE;
    view.searchHistoryView.setVisibility(suggestionsVisibility);
  }
}

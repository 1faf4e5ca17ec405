// Stands in for com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.ResultView (places plugin): a list
// of geocoding features shown with the app's SearchResultsAdapter.
package com.mapbox.mapboxsdk.plugins.places.autocomplete.ui;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.placesearch.DividerDecoration;
import app.placesearch.SearchListener;
import app.placesearch.SearchResultsAdapter;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * getResultsList returns the list handed to the adapter; notifyDataSetChanged only tells the
 * adapter to redraw.
 */
public final class ResultView extends LinearLayout {
    public final List<CarmenFeature> results = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final SearchResultsAdapter adapter;

    public ResultView(Context context, SearchListener listener) {
        super(context);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerDecoration(context));
        adapter = new SearchResultsAdapter(context, results);
        adapter.listener = listener;
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final List<CarmenFeature> getResultsList() {
        return results;
    }

    public final void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}

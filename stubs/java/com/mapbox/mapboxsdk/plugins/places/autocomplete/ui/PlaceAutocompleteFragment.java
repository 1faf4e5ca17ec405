// Stands in for the places plugin's PlaceAutocompleteFragment: a query field with its place options and
// root view, the history suggestions, the search results, the offline notice, the view model whose
// request answers the query and the screen told of the choice.
package com.mapbox.mapboxsdk.plugins.places.autocomplete.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brivitro.android.WattsUp.R;

import app.api.ApiClient;
import app.places.PlaceOptions;
import app.placesearch.ResponseObserver;
import app.placesearch.SearchListener;
import app.placesearch.SelectionListener;
import app.viewmodel.ApiViewModel;

/**
 * Builds its views in code: a single-line query field above a hidden offline notice and two hidden
 * result lists. onViewCreated relies on those views, since it hooks the query field's edits. It
 * also wires the view model to an ApiDataSource and sends a request after each edit that leaves
 * the field non-empty. A ResponseObserver made for this fragment receives the view model's
 * answers.
 */
public final class PlaceAutocompleteFragment extends Fragment implements SearchListener {
    public SelectionListener placeSelectionListener;
    public ApiViewModel viewModel;
    public ResultView searchHistoryView;
    public ResultView searchResultView;
    public TextView offlineResultView;
    public PlaceOptions placeOptions;
    public int historyCount;
    public LinearLayout rootView;
    public EditText query;
    public String accessToken;

    public static PlaceAutocompleteFragment newInstance(String accessToken, PlaceOptions options) {
        PlaceAutocompleteFragment fragment = new PlaceAutocompleteFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.mapbox.mapboxsdk.plugins.places.accessToken", accessToken);
        arguments.putParcelable("com.mapbox.mapboxsdk.plugins.places.placeOptions", options);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accessToken = requireArguments().getString("com.mapbox.mapboxsdk.plugins.places.accessToken");
        placeOptions = requireArguments().getParcelable("com.mapbox.mapboxsdk.plugins.places.placeOptions");
        rootView = new LinearLayout(inflater.getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(placeOptions.getBackgroundColor());
        query = new EditText(inflater.getContext());
        query.setSingleLine(true);
        query.setHint(placeOptions.getHint());
        offlineResultView = new TextView(inflater.getContext());
        offlineResultView.setText(R.string.mapbox_snackbar_offline_message);
        offlineResultView.setVisibility(View.GONE);
        searchHistoryView = new ResultView(inflater.getContext(), this);
        searchHistoryView.setVisibility(View.GONE);
        searchResultView = new ResultView(inflater.getContext(), this);
        searchResultView.setVisibility(View.GONE);
        rootView.addView(query);
        rootView.addView(offlineResultView);
        rootView.addView(searchHistoryView);
        rootView.addView(searchResultView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ApiViewModel.ViewModelFactory factory =
                new ApiViewModel.ViewModelFactory(requireActivity().getApplication(), placeOptions);
        viewModel = new ViewModelProvider(this, factory).get(ApiViewModel.class);
        viewModel.dataSource = new ApiClient.ApiDataSource(accessToken, placeOptions);
        viewModel.result.observe(getViewLifecycleOwner(), new ResponseObserver(this));
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) viewModel.dataSource.query(s.toString()).enqueueCall(viewModel);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

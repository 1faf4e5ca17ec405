// Stands in for the places plugin's PlaceAutocompleteFragment (obfuscated a_2): a query field (e0 the
// search options, k0 the root), a0 the history suggestions, b0 the results, d0 the offline notice;
// Z the view model whose request answers the query, Y the screen told of the choice.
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

public final class a_2 extends Fragment implements SearchListener {
    public SelectionListener Y;
    public ApiViewModel Z;
    public ResultView a0;
    public ResultView b0;
    public TextView d0;
    public PlaceOptions e0;
    public int j0;
    public LinearLayout k0;
    public EditText query;
    public String accessToken;

    public static a_2 newInstance(String accessToken, PlaceOptions options) {
        a_2 fragment = new a_2();
        Bundle arguments = new Bundle();
        arguments.putString("com.mapbox.mapboxsdk.plugins.places.accessToken", accessToken);
        arguments.putParcelable("com.mapbox.mapboxsdk.plugins.places.placeOptions", options);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accessToken = requireArguments().getString("com.mapbox.mapboxsdk.plugins.places.accessToken");
        e0 = requireArguments().getParcelable("com.mapbox.mapboxsdk.plugins.places.placeOptions");
        k0 = new LinearLayout(inflater.getContext());
        k0.setOrientation(LinearLayout.VERTICAL);
        k0.setBackgroundColor(e0.getBackgroundColor());
        query = new EditText(inflater.getContext());
        query.setSingleLine(true);
        query.setHint(e0.getHint());
        d0 = new TextView(inflater.getContext());
        d0.setText(R.string.mapbox_snackbar_offline_message);
        d0.setVisibility(View.GONE);
        a0 = new ResultView(inflater.getContext(), this);
        a0.setVisibility(View.GONE);
        b0 = new ResultView(inflater.getContext(), this);
        b0.setVisibility(View.GONE);
        k0.addView(query);
        k0.addView(d0);
        k0.addView(a0);
        k0.addView(b0);
        return k0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ApiViewModel.ViewModelFactory factory =
                new ApiViewModel.ViewModelFactory(requireActivity().getApplication(), e0);
        Z = new ViewModelProvider(this, factory).get(ApiViewModel.class);
        Z.dataSource = new ApiClient.ApiDataSource(accessToken, e0);
        Z.result.observe(getViewLifecycleOwner(), new ResponseObserver(this));
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) Z.dataSource.query(s.toString()).enqueueCall(Z);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** getString. */
    public final CharSequence z(int id) {
        return getString(id);
    }
}

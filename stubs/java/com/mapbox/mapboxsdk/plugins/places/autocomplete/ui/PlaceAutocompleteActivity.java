// Stands in for the places plugin's PlaceAutocompleteActivity: shows the search fragment for the
// access token and place options of its Intent; the picked feature goes back as the plugin's
// "com.mapbox.mapboxsdk.plugins.places.carmenfeat" extra with RESULT_OK.
package com.mapbox.mapboxsdk.plugins.places.autocomplete.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.places.PlaceOptions;
import app.placesearch.SelectionListener;

public class PlaceAutocompleteActivity extends AppCompatActivity implements SelectionListener {
    public PlaceAutocompleteFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            String accessToken = getIntent().getStringExtra("com.mapbox.mapboxsdk.plugins.places.accessToken");
            PlaceOptions options = getIntent().getParcelableExtra("com.mapbox.mapboxsdk.plugins.places.placeOptions");
            fragment = PlaceAutocompleteFragment.newInstance(accessToken, options);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment, "PlaceAutocompleteFragment")
                    .commitNow();
        } else {
            fragment = (PlaceAutocompleteFragment) getSupportFragmentManager().findFragmentByTag("PlaceAutocompleteFragment");
        }
        fragment.placeSelectionListener = this;
    }
}

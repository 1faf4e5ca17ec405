// Stands in for the places plugin's PlacePickerActivity: a map to move under a fixed marker and a
// select button; the app's ConfirmSelectionListener returns the camera position of the map and, when
// reverse geocoding is on, the place found there.
package com.mapbox.mapboxsdk.plugins.places.picker.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.placepicker.ConfirmSelectionListener;
import app.placepicker.FinishOnClickListener;

/**
 * mapboxMap stays null until the map view runs the ready callback added here; the ok button
 * confirms through ConfirmSelectionListener and the cancel button goes to FinishOnClickListener.
 */
public class PlacePickerActivity extends AppCompatActivity {
    public CarmenFeature carmenFeature;
    public boolean includeReverseGeocode;
    public Button placeSelectedButton;
    public MapboxMap mapboxMap;
    public MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        mapView.mapCallback.onMapReadyCallbackList.add(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                PlacePickerActivity.this.mapboxMap = mapboxMap;
            }
        });
        placeSelectedButton = new Button(this);
        placeSelectedButton.setText(android.R.string.ok);
        placeSelectedButton.setOnClickListener(new ConfirmSelectionListener(this));
        Button back = new Button(this);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(new FinishOnClickListener(this));
        root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(placeSelectedButton);
        root.addView(back);
        FrameLayout content = new FrameLayout(this);
        content.addView(root);
        setContentView(content);
    }
}

// Stands in for the places plugin's PlacePickerActivity: a map to move under a fixed marker and a
// select button (u); the app's ConfirmSelectionListener returns the camera position of the map (z)
// and, when reverse geocoding is on (C), the place found there (v).
package com.mapbox.mapboxsdk.plugins.places.picker.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.w;
import com.mapbox.mapboxsdk.maps.z_2;

import app.placepicker.ConfirmSelectionListener;
import app.placepicker.FinishOnClickListener;
import f4.i_2;

public class PlacePickerActivity extends AppCompatActivity {
    public i_2 v;
    public boolean C;
    public Button u;
    public w z;
    public MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mapView = new MapView(this);
        mapView.onCreate(savedInstanceState);
        mapView.i.a.add(new z_2() {
            @Override
            public void g(w mapboxMap) {
                z = mapboxMap;
            }
        });
        u = new Button(this);
        u.setText(android.R.string.ok);
        u.setOnClickListener(new ConfirmSelectionListener(this));
        Button back = new Button(this);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(new FinishOnClickListener(this));
        root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(u);
        root.addView(back);
        FrameLayout content = new FrameLayout(this);
        content.addView(root);
        setContentView(content);
    }
}

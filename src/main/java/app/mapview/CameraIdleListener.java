/*
 * Turns the map SDK's camera-changed callback into an Action that runs only while the map view
 * reports itself ready.
 */
package app.mapview;

import com.mapbox.mapboxsdk.maps.MapView;
import com.brivitro.android.WattsUp.frontend.components.map.MapboxView;

import common.Action;

/**
 * Runs the given action once the map is ready.
 */
public final class CameraIdleListener implements MapView.OnCameraDidChangeListener {
    public final MapboxView mapView;
    public final Action idleAction;

    public CameraIdleListener(MapboxView mapView, Action idleAction) {
        this.mapView = mapView;
        this.idleAction = idleAction;
    }

    @Override
    public final void onCameraDidChange(boolean animated) {
        // Runs on every camera change while the map is ready and an action was given, not only
        // once.
        if (mapView.isMapReady() && idleAction != null) {
            idleAction.run();
        }
    }
}

// Stands in for com.mapbox.mapboxsdk.maps.Transform (Maps SDK, reached as MapboxMap.transform): holds the camera
// and its zoom limits; a camera update takes effect at once and tells the camera listeners.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;

public final class Transform {
    public final MapboxMap map;
    public CameraPosition position = new CameraPosition(new LatLng(0d, 0d), 0d, 0d, 0d, new double[4]);
    public double minZoom = 0d;
    public double maxZoom = 25.5d;

    public Transform(MapboxMap map) {
        this.map = map;
    }

    /**
     * Applies the update at once and never calls the callback, unlike the Maps SDK, which animates
     * over durationMs and reports finish or cancel to it.
     */
    public final void animateCamera(MapboxMap mapboxMap, CameraUpdate update, int durationMs, Object callback) {
        CameraPosition next = update.getCameraPosition(mapboxMap);
        CameraPosition now = position;
        LatLng target = next.target != null ? next.target : now.target;
        double zoom = next.zoom >= 0 ? Math.max(minZoom, Math.min(maxZoom, next.zoom)) : now.zoom;
        double tilt = next.tilt >= 0 ? next.tilt : now.tilt;
        double bearing = next.bearing >= 0 ? next.bearing % 360d : now.bearing;
        double[] padding = next.padding != null ? next.padding : now.padding;
        position = new CameraPosition(target, zoom, tilt, bearing, padding);
        for (MapboxMap.OnCameraMoveListener listener : new ArrayList<>(map.cameraMoveListeners)) listener.onCameraMove();
        for (MapView.OnCameraDidChangeListener listener : new ArrayList<>(map.view.cameraDidChangeListeners)) {
            listener.onCameraDidChange(durationMs > 0);
        }
    }

    public final void setMaxZoom(int zoom) {
        maxZoom = zoom;
    }

    public final void setMinZoom(int zoom) {
        minZoom = zoom;
    }
}

// Stands in for com.mapbox.mapboxsdk.location.LocationCameraController (Maps SDK): the
// camera mode (8 = none, 24/32/34/36 = tracking) and whether it is enabled.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Transform;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationCameraController {
    public final Context context;
    public final MapboxMap mapboxMap;
    public final Transform transform;
    public int cameraMode = 8;
    public boolean isEnabled;
    public LocationComponentOptions options;

    /**
     * trackingListener and invalidateListener are ignored here, so no listener hears of a camera
     * mode change, unlike in the SDK.
     */
    public LocationCameraController(Context context, MapboxMap mapboxMap, Transform transform, Object trackingListener,
            LocationComponentOptions options,
            Object invalidateListener) {
        this.context = context;
        this.mapboxMap = mapboxMap;
        this.transform = transform;
        this.options = options;
    }

    public final void initializeOptions(LocationComponentOptions options) {
        this.options = options;
    }

    public final boolean isTracking() {
        return cameraMode == 24 || cameraMode == 32 || cameraMode == 34 || cameraMode == 36;
    }
}

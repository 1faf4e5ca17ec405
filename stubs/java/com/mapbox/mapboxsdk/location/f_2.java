// Stands in for com.mapbox.mapboxsdk.location.LocationCameraController (Maps SDK, obfuscated f_2):
// a camera mode (8 = none, 24/32/34/36 = tracking), l enabled; d(options) = initializeOptions.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Transform;
import com.mapbox.mapboxsdk.maps.w;

public final class f_2 {
    public final Context context;
    public final w mapboxMap;
    public final Transform transform;
    public int a = 8;
    public boolean l;
    public j_2 options;

    public f_2(Context context, w mapboxMap, Transform transform, Object trackingListener, j_2 options,
            Object invalidateListener) {
        this.context = context;
        this.mapboxMap = mapboxMap;
        this.transform = transform;
        this.options = options;
    }

    public final void d(j_2 options) {
        this.options = options;
    }

    public final boolean isTracking() {
        return a == 24 || a == 32 || a == 34 || a == 36;
    }
}

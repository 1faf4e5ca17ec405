// Stands in for com.mapbox.mapboxsdk.location.LocationComponentCompassEngine (Maps SDK): holds
// the window and sensor services the compass reads.
package com.mapbox.mapboxsdk.location;

import android.hardware.SensorManager;
import android.view.WindowManager;

public final class LocationComponentCompassEngine {
    public final WindowManager windowManager;
    public final SensorManager sensorManager;

    public LocationComponentCompassEngine(WindowManager windowManager, SensorManager sensorManager) {
        this.windowManager = windowManager;
        this.sensorManager = sensorManager;
    }
}

// Stands in for com.mapbox.mapboxsdk.location.LocationComponentCompassEngine (Maps SDK, obfuscated
// i_2): holds the window and sensor services the compass reads.
package com.mapbox.mapboxsdk.location;

import android.hardware.SensorManager;
import android.view.WindowManager;

public final class i_2 {
    public final WindowManager windowManager;
    public final SensorManager sensorManager;

    public i_2(WindowManager windowManager, SensorManager sensorManager) {
        this.windowManager = windowManager;
        this.sensorManager = sensorManager;
    }
}

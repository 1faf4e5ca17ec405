// Stands in for com.mapbox.mapboxsdk.camera.CameraUpdate (Maps SDK): computes the
// camera position to move to from the map's current one.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}

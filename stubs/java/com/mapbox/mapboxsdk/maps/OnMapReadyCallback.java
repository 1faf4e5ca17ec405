// Stands in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback (Maps SDK).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}

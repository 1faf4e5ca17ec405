// Stands in for com.mapbox.mapboxsdk.maps.OnMapReadyCallback (Maps SDK, obfuscated z_2).
package com.mapbox.mapboxsdk.maps;

public interface z_2 {
    void g(w mapboxMap);
}

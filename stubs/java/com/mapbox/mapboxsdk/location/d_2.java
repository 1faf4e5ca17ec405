// Stands in for com.mapbox.mapboxsdk.location.LayerSourceProvider (Maps SDK, obfuscated d_2): the ids
// of the puck's source and layers.
package com.mapbox.mapboxsdk.location;

public final class d_2 {
    public final String sourceId = "mapbox-location-source";
    public final String layerId = "mapbox-location-foreground-layer";
}

// Stands in for com.mapbox.mapboxsdk.location.LayerSourceProvider (Maps SDK): the ids of the puck's
// source and layers.
package com.mapbox.mapboxsdk.location;

public final class LayerSourceProvider {
    public final String sourceId = "mapbox-location-source";
    public final String layerId = "mapbox-location-foreground-layer";
}

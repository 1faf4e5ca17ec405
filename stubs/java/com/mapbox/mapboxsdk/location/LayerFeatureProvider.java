// Stands in for com.mapbox.mapboxsdk.location.LayerFeatureProvider (Maps SDK): makes the puck's
// GeoJSON feature; nothing is drawn here.
package com.mapbox.mapboxsdk.location;

public final class LayerFeatureProvider {
}

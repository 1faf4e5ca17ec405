// Stands in for com.mapbox.mapboxsdk.location.LocationLayerController (Maps SDK): the
// puck's render mode, staleness and options. Nothing is drawn here.
package com.mapbox.mapboxsdk.location;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocationLayerController {
    public final MapboxMap mapboxMap;
    public final Style style;
    public final LayerSourceProvider sourceProvider;
    public LocationComponentOptions options;
    public int renderMode = 18;
    public boolean stale;

    public LocationLayerController(MapboxMap mapboxMap, Style style, LayerSourceProvider sourceProvider,
            LayerFeatureProvider featureProvider, LayerBitmapProvider bitmapProvider, LocationComponentOptions options, Object renderModeListener, Object stylingListener) {
        this.mapboxMap = mapboxMap;
        this.style = style;
        this.sourceProvider = sourceProvider;
        this.options = options;
    }

    public final void applyStyle(LocationComponentOptions options) {
        // The options are only stored; the SDK restyles the puck's layers from them.
        this.options = options;
    }
}

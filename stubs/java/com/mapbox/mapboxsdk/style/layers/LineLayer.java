// Stands in for com.mapbox.mapboxsdk.style.layers.LineLayer (Maps SDK): lines drawn along a source's geometry.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}

// Stands in for com.mapbox.mapboxsdk.style.layers.SymbolLayer (Maps SDK): icons drawn at a source's points.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}

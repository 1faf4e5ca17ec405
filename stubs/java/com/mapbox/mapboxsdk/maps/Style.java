// Stands in for com.mapbox.mapboxsdk.maps.Style (Maps SDK): the style's sources, layers and images kept
// in memory; fullyLoaded tells whether it is fully loaded.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.LinkedHashMap;

public final class Style {
    public final String uri;
    public boolean fullyLoaded;
    public final LinkedHashMap<String, Source> sources = new LinkedHashMap<>();
    public final LinkedHashMap<String, Layer> layers = new LinkedHashMap<>();
    public final LinkedHashMap<String, Bitmap> images = new LinkedHashMap<>();

    public Style(String uri) {
        this.uri = uri;
    }

    public final int backgroundColor() {
        return uri != null && uri.contains("dark") ? Color.rgb(0x34, 0x34, 0x34) : Color.rgb(0xEE, 0xEE, 0xEA);
    }

    public final void addSource(Source source) {
        sources.put(source.id, source);
    }

    public final void addImage(String name, Bitmap bitmap, boolean sdf) {
        // The sdf flag is ignored here; the Maps SDK uses it to add the image as a
        // signed-distance-field icon.
        images.put(name, bitmap);
    }

    public final void addLayer(Layer layer) {
        // A repeated layer id replaces the old layer here, unlike the Maps SDK, which throws
        // CannotAddLayerException.
        layers.put(layer.id, layer);
    }

    public final Layer getLayer(String id) {
        return layers.get(id);
    }

    public final Source getSource(String id) {
        return sources.get(id);
    }

    public final void removeImage(String name) {
        images.remove(name);
    }

    public final boolean removeLayer(String id) {
        return layers.remove(id) != null;
    }

    public final boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}

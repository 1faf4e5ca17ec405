// Stands in for com.mapbox.mapboxsdk.maps.Style (Maps SDK, obfuscated a0_2): the style's sources,
// layers and images kept in memory; f tells whether it is fully loaded.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.LinkedHashMap;

public final class a0_2 {
    public final String uri;
    public boolean f;
    public final LinkedHashMap<String, Source> sources = new LinkedHashMap<>();
    public final LinkedHashMap<String, Layer> layers = new LinkedHashMap<>();
    public final LinkedHashMap<String, Bitmap> images = new LinkedHashMap<>();

    public a0_2(String uri) {
        this.uri = uri;
    }

    public final int backgroundColor() {
        return uri != null && uri.contains("dark") ? Color.rgb(0x34, 0x34, 0x34) : Color.rgb(0xEE, 0xEE, 0xEA);
    }

    /** addSource. */
    public final void e(Source source) {
        sources.put(source.id, source);
    }

    /** addImage(name, bitmap, sdf). */
    public final void a(String name, Bitmap bitmap, boolean sdf) {
        images.put(name, bitmap);
    }

    /** addLayer. */
    public final void b(Layer layer) {
        layers.put(layer.id, layer);
    }

    /** getLayer. */
    public final Layer g(String id) {
        return layers.get(id);
    }

    /** getSource. */
    public final Source h(String id) {
        return sources.get(id);
    }

    /** removeImage. */
    public final void i(String name) {
        images.remove(name);
    }

    /** removeLayer. */
    public final boolean j(String id) {
        return layers.remove(id) != null;
    }

    /** removeSource. */
    public final boolean k(String id) {
        return sources.remove(id) != null;
    }

    /** OnStyleLoaded. */
    public interface b_2 {
        void a(a0_2 style);
    }
}

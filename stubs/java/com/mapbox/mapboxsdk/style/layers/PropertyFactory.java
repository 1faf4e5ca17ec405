// Stands in for com.mapbox.mapboxsdk.style.layers.PropertyFactory (Maps SDK): builds a layer's property values by name.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static o5.c_2<Boolean> iconAllowOverlap(Boolean value) {
        return new o5.a_2<>("icon-allow-overlap", value);
    }
}

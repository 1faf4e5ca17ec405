// Stands in for com.mapbox.mapboxsdk.style.layers.PropertyFactory (Maps SDK): builds a layer's property values by name.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {

    private PropertyFactory() {
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new LayoutPropertyValue<>("icon-allow-overlap", value);
    }
}

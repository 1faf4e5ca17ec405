// Stands in for com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue (Maps SDK).
package com.mapbox.mapboxsdk.style.layers;

public class LayoutPropertyValue<T> extends PropertyValue<T> {
    public LayoutPropertyValue(String name, T value) {
        super(name, value);
    }
}

// Stands in for com.mapbox.mapboxsdk.style.layers.PaintPropertyValue (Maps SDK).
package com.mapbox.mapboxsdk.style.layers;

public class PaintPropertyValue<T> extends PropertyValue<T> {
    public PaintPropertyValue(String name, T value) {
        super(name, value);
    }
}

// Stands in for com.mapbox.mapboxsdk.style.layers.Layer (Maps SDK): a layer id, its source and its
// layout and paint properties, kept in memory.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;

public abstract class Layer {
    public final String id;
    public final String sourceId;
    public final LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public final String getId() {
        return id;
    }

    public final void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) properties.put(value.name, value.value);
    }
}

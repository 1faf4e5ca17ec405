// Stands in for com.mapbox.mapboxsdk.style.sources.Source (Maps SDK): a source id.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
    public final String id;

    protected Source(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}

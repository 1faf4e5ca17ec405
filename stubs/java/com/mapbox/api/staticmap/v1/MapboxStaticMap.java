// Stands in for com.mapbox.api.staticmap.v1.MapboxStaticMap (Mapbox Java SDK): the address of a static
// map image.
package com.mapbox.api.staticmap.v1;

import okhttp3.HttpUrl;

public abstract class MapboxStaticMap {
    public static AutoValue_MapboxStaticMap.Builder builder() {
        return new AutoValue_MapboxStaticMap.Builder();
    }

    public abstract HttpUrl url();
}

// Stands in for com.mapbox.mapboxsdk.style.sources.GeoJsonSource (Maps SDK): keeps its GeoJSON, parsed
// with the served com.mapbox.geojson classes.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.GeoJson;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryAdapterFactory;
import com.mapbox.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * setGeoJson picks the parser by the top-level type and parses any other type as a bare Geometry;
 * features() gives a lone Feature or Geometry as a one-item list, and other values as empty.
 */
public class GeoJsonSource extends Source {
    public GeoJson geoJson;

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        this.geoJson = features;
    }

    public final void setGeoJson(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        String type = object.has("type") ? object.get("type").getAsString() : "";
        if ("FeatureCollection".equals(type)) {
            geoJson = FeatureCollection.fromJson(json);
        } else if ("Feature".equals(type)) {
            geoJson = Feature.fromJson(json);
        } else {
            geoJson = new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                    .registerTypeAdapterFactory(GeometryAdapterFactory.create()).create()
                    .fromJson(json, Geometry.class);
        }
    }

    public final List<Feature> features() {
        if (geoJson instanceof FeatureCollection && ((FeatureCollection) geoJson).features() != null) {
            return ((FeatureCollection) geoJson).features();
        }
        if (geoJson instanceof Feature) return Collections.singletonList((Feature) geoJson);
        if (geoJson instanceof Geometry) {
            List<Feature> one = new ArrayList<>();
            one.add(Feature.fromGeometry((Geometry) geoJson));
            return one;
        }
        return Collections.emptyList();
    }
}

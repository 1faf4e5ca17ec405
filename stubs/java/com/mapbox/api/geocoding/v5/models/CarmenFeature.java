// Stands in for com.mapbox.api.geocoding.v5.models.CarmenFeature (Mapbox Java SDK): one
// geocoding result kept as its GeoJSON feature.
package com.mapbox.api.geocoding.v5.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Point;

public final class CarmenFeature {
    public final JsonObject json;

    public CarmenFeature(JsonObject json) {
        this.json = json;
    }

    public static CarmenFeature fromJson(String json) {
        return new CarmenFeature(JsonParser.parseString(json).getAsJsonObject());
    }

    public final String toJson() {
        return json.toString();
    }

    private String string(String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public final String id() {
        return string("id");
    }

    public final String text() {
        return string("text");
    }

    public final String placeName() {
        return string("place_name");
    }

    public final JsonObject properties() {
        // Adds and returns an empty object when properties are missing, where the Mapbox SDK
        // returns null.
        if (!json.has("properties") || !json.get("properties").isJsonObject()) {
            json.add("properties", new JsonObject());
        }
        return json.getAsJsonObject("properties");
    }

    public final Point center() {
        JsonArray center = json.getAsJsonArray("center");
        return center == null ? null : Point.fromLngLat(center.get(0).getAsDouble(), center.get(1).getAsDouble());
    }
}

/*
 * Gson fills the public fields from the geocoding JSON, and places() wraps each raw feature in a
 * CarmenFeature.
 */
package app.api.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;

/**
 * A geocoding answer: the query's words and the matching places, best first.
 */
public final class PlacesResponse {
    public String type;
    public List<String> query;
    public List<JsonObject> features;
    public String attribution;

    /** The matching places. */
    public final List<CarmenFeature> places() {
        List<CarmenFeature> places = new ArrayList<>();
        // Missing features give an empty list; every call builds a new list.
        if (features != null) {
            for (JsonObject feature : features) places.add(new CarmenFeature(feature));
        }
        return places;
    }
}

package app.api.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import f4.i_2;

/**
 * A geocoding answer: the query's words and the matching places, best first.
 */
public final class PlacesResponse {
    public String type;
    public List<String> query;
    public List<JsonObject> features;
    public String attribution;

    /** The matching places. */
    public final List<i_2> b() {
        List<i_2> places = new ArrayList<>();
        if (features != null) {
            for (JsonObject feature : features) places.add(new i_2(feature));
        }
        return places;
    }
}

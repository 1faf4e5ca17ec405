// Stands in for com.mapbox.api.geocoding.v5.models.CarmenFeature (Mapbox Java SDK, obfuscated f4.i_2):
// one geocoding result kept as its GeoJSON feature; c = fromJson, e = id, i = text, n = place name,
// k = properties, d = center.
package f4;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.Point;

public final class i_2 {
    public final JsonObject json;

    public i_2(JsonObject json) {
        this.json = json;
    }

    public static i_2 c(String json) {
        return new i_2(JsonParser.parseString(json).getAsJsonObject());
    }

    public final String toJson() {
        return json.toString();
    }

    private String string(String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public final String e() {
        return string("id");
    }

    public final String i() {
        return string("text");
    }

    public final String n() {
        return string("place_name");
    }

    public final JsonObject k() {
        if (!json.has("properties") || !json.get("properties").isJsonObject()) {
            json.add("properties", new JsonObject());
        }
        return json.getAsJsonObject("properties");
    }

    public final Point d() {
        JsonArray center = json.getAsJsonArray("center");
        return center == null ? null : Point.fromLngLat(center.get(0).getAsDouble(), center.get(1).getAsDouble());
    }
}

package standin;

// Stand-in for the map API's forward geocoding (api.mapbox.com /geocoding/v5/mapbox.places/QUERY.json):
// the places of stubs/data/places.json whose name has every word of the query, in the countries asked
// for, nearest to the proximity point first, as a GeoJSON feature collection. Other paths of the
// host go on to the directions stand-in.

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Geocoding implements StandInServer.Host {
    public static final String PATH = "/geocoding/v5/mapbox.places/";

    public final StandInServer.Host others;
    public final JSONArray places;

    public Geocoding(StandInServer.Host others, String json) throws Exception {
        this.others = others;
        this.places = new JSONArray(json);
    }

    @Override
    public StandInServer.Answer answer(StandInServer.Request request) throws Exception {
        // The access_token query parameter is never read, so a request without one still gets
        // places; the real Mapbox geocoding API answers 401 when the token is missing.
        if (!request.path.startsWith(PATH)) return others.answer(request);
        String query = URLDecoder.decode(request.path.substring(PATH.length()).replaceFirst("\\.json$", ""), "UTF-8");
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<String> countries = request.param("country") == null ? null
                : Arrays.asList(request.param("country").toLowerCase(Locale.ROOT).split(","));
        final double[] near = proximity(request.param("proximity"));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            String name = place.getString("place_name").toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= name.contains(word);
            if (all && (countries == null || countries.contains(place.getString("country")))) found.add(place);
        }
        if (near != null) {
            // Here the proximity point strictly orders the matches by distance, whereas Mapbox
            // only biases its ranking toward that point.
            found.sort((a, b) -> Double.compare(distance(a, near), distance(b, near)));
        }
        String limit = request.param("limit");
        int max = limit == null || Integer.parseInt(limit) <= 0 ? 5 : Integer.parseInt(limit);
        JSONArray features = new JSONArray();
        for (JSONObject place : found.subList(0, Math.min(max, found.size()))) features.put(feature(place));
        return StandInServer.Answer.json(new JSONObject().put("type", "FeatureCollection")
                .put("query", new JSONArray(Arrays.asList(words))).put("features", features)
                .put("attribution", "stand-in").toString());
    }

    public static double[] proximity(String lonLat) {
        if (lonLat == null) return null;
        String[] parts = lonLat.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Squared degrees between a place's centre and a lon,lat point: enough to order places. */
    public static double distance(JSONObject place, double[] lonLat) {
        JSONArray center = place.optJSONArray("center");
        double dx = center.optDouble(0) - lonLat[0];
        double dy = center.optDouble(1) - lonLat[1];
        return dx * dx + dy * dy;
    }

    public static JSONObject feature(JSONObject place) throws Exception {
        JSONArray center = place.getJSONArray("center");
        JSONObject properties = new JSONObject();
        if (place.has("address")) properties.put("address", place.getString("address"));
        String id = place.getString("id");
        // Every feature gets relevance 1 here, while Mapbox scores each feature's match between 0
        // and 1.
        return new JSONObject().put("id", id).put("type", "Feature")
                .put("place_type", new JSONArray().put(id.substring(0, id.indexOf('.'))))
                .put("relevance", 1).put("properties", properties).put("text", place.getString("text"))
                .put("place_name", place.getString("place_name")).put("center", center)
                .put("geometry", new JSONObject().put("type", "Point").put("coordinates", center));
    }
}

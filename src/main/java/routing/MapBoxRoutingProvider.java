/*
 * Builds Mapbox Directions and Matrix URLs from points and sends them through the shared client.
 * It turns the JSON answers into a list of routes or a map of distances. enqueue is the single
 * network path: it reads the body on the client's thread, checks that the service code is Ok, runs
 * the request's own parser, and posts the result to the main thread through mainHandler. A network
 * failure, an unreadable body or a code other than Ok all reach the callback as null.
 */
package routing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import errors.RouteException;

import logging.Logger;

import network.NetworkConfig;

import tuples.Triple;

import util.CameraPositionUtils;
import util.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the map API's directions service for driving routes and its matrix service for driving
 * distances. Requests run on the HTTP client's threads; every answer reaches its callback on the
 * main thread, a failed one as null.
 */
public final class MapBoxRoutingProvider {
    public static final String DIRECTIONS_URL = "https://api.mapbox.com/directions/v5/mapbox/driving/";
    public static final String MATRIX_URL = "https://api.mapbox.com/directions-matrix/v1/mapbox/driving/";
    public static final String ACCESS_TOKEN = "YOUR_MAPBOX_ACCESS_TOKEN";

    /** Turns a successful answer into the callback's result. */
    public interface AnswerParser {
        /**
         * Runs on the HTTP client's thread. A JSONException thrown here is logged and turns into a
         * null result.
         */
        Object parse(JSONObject answer) throws JSONException;
    }

    public final Context context;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread made the
     * request.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapBoxRoutingProvider(Context context) {
        this.context = context;
    }

    /**
     * Joins points as lon,lat pairs separated by semicolons. For example, (52.1, 4.3) and (52.2,
     * 4.4) give 4.300000,52.100000;4.400000,52.200000.
     */
    public static String coordinates(List<GpsPoint> points) {
        StringBuilder out = new StringBuilder();
        for (GpsPoint point : points) {
            if (out.length() > 0) {
                out.append(';');
            }
            // Locale.UK forces a dot as the decimal separator, which the pair syntax needs. Six
            // decimals resolve about 0.1 m.
            out.append(String.format(Locale.UK, "%.6f,%.6f", point.longitude, point.latitude));
        }
        return out.toString();
    }

    /**
     * Routes from start to destination, the main one first and then the alternatives, each as
     * (duration in seconds, distance in metres, encoded polyline of precision 5). A bearing in
     * degrees, when given, is the heading the route must leave start in, give or take tolerance.
     */
    public final void requestRoutes(GpsPoint start, GpsPoint destination, Double bearing, Double tolerance,
                                    ResultCallback callback) throws RouteException {
        if (start == null || destination == null) {
            throw new RouteException("Route needs a start and a destination (start: " + start + ", destination: " + destination + ")");
        }
        ArrayList<GpsPoint> points = new ArrayList<>();
        points.add(start);
        points.add(destination);
        // overview=full asks for the whole route geometry, and alternatives=true lets extra routes
        // follow the main one.
        String url = DIRECTIONS_URL + coordinates(points) + "?alternatives=true&geometries=polyline&overview=full";
        // Tolerance is used only together with a bearing. It is rounded, so 12.7 is sent as 13,
        // and it defaults to 45 when absent.
        if (bearing != null) {
            // One bearing per point; the destination's is left empty.
            url += "&bearings=" + Math.round(CameraPositionUtils.normalizeAngle(bearing)) + ","
                    + Math.round(tolerance == null ? 45.0 : tolerance) + ";";
        }
        Logger.info("MapBoxRoutingProvider", "Requesting routes from " + start + " to " + destination);
        enqueue(url + "&access_token=" + ACCESS_TOKEN, answer -> {
            List<Triple<Double, Double, String>> routes = new ArrayList<>();
            JSONArray found = answer.getJSONArray("routes");
            for (int i = 0; i < found.length(); i++) {
                JSONObject route = found.getJSONObject(i);
                // The geometry stays an encoded polyline string; nothing is decoded here.
                routes.add(new Triple<>(route.getDouble("duration"), route.getDouble("distance"), route.getString("geometry")));
            }
            return routes;
        }, callback);
    }

    /**
     * Driving distances in metres from origin to each point, keyed by
     * CameraPositionUtils.distanceKey(origin, point).
     */
    public final void requestDistances(GpsPoint origin, List<GpsPoint> points, ResultCallback callback) throws RouteException {
        // points itself is not checked, so an empty list still sends a request with the origin
        // alone.
        if (origin == null) {
            throw new RouteException("Distances need an origin");
        }
        ArrayList<GpsPoint> all = new ArrayList<>();
        all.add(origin);
        all.addAll(points);
        Logger.info("MapBoxRoutingProvider", "Requesting distances from " + origin + " to " + points.size() + " points");
        // sources=0 limits the matrix to a single row from the origin. Index 0 of that row is the
        // origin to itself.
        enqueue(MATRIX_URL + coordinates(all) + "?sources=0&annotations=distance&access_token=" + ACCESS_TOKEN, answer -> {
            Map<Integer, Double> distances = new HashMap<>();
            JSONArray row = answer.getJSONArray("distances").getJSONArray(0);
            for (int i = 0; i < points.size(); i++) {
                // A point the service cannot reach has a null distance and no entry.
                if (!row.isNull(i + 1)) {
                    // Keys come from distanceKey, so points that give the same key keep only the
                    // last distance.
                    distances.put(CameraPositionUtils.distanceKey(origin, points.get(i)), row.getDouble(i + 1));
                }
            }
            return distances;
        }, callback);
    }

    public final void enqueue(String url, AnswerParser parser, ResultCallback callback) {
        // The call is queued and this method returns at once; the callback fires later.
        NetworkConfig.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn("MapBoxRoutingProvider", "- Request failed: " + e);
                // With nothing to parse, null is posted to the main thread.
                mainHandler.post(() -> callback.onResult(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result = null;
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    // The HTTP status is not checked; the code field decides, and a missing code
                    // counts as a failure.
                    if ("Ok".equals(answer.optString("code"))) {
                        result = parser.parse(answer);
                    } else {
                        Logger.warn("MapBoxRoutingProvider", "- Service answered: " + answer.optString("code") + " " + answer.optString("message"));
                    }
                } catch (IOException | JSONException e) {
                    Logger.error("MapBoxRoutingProvider", "- Bad answer", e);
                } finally {
                    // Closing in finally releases the response on each path, including a failed
                    // parse.
                    response.close();
                }
                // Copied to a local that is never reassigned, because the lambda cannot capture
                // result, which is assigned more than once.
                Object delivered = result;
                mainHandler.post(() -> callback.onResult(delivered));
            }
        });
    }
}

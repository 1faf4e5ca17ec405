/*
 * Wraps MapBoxRoutingProvider's callbacks and reshapes its raw results for callers: routes with
 * decoded LineString geometry, one route's distance and duration, or distances to many points.
 * Every method hands the request to the provider at once and answers later through the callback,
 * so none returns a value. getInstance keeps one shared instance in a static field, while the
 * public constructor makes unshared ones.
 */
package routing;

import android.util.Pair;

import app.callbacks.ResultConsumer;

import com.mapbox.geojson.LineString;

import app.charger.model.ChargePointEntity;

import errors.RouteException;

import tuples.Triple;

import util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one entry to routing: routes, the length of one route and driving distances to many
 * points, answered on the main thread by the routing provider.
 */
public final class RoutingManager {
    public static RoutingManager instance;
    public final MapBoxRoutingProvider provider;

    public RoutingManager(MapBoxRoutingProvider provider) {
        this.provider = provider;
    }

    /** Only the first call's provider is used. */
    public static synchronized RoutingManager getInstance(MapBoxRoutingProvider provider) {
        // The method is synchronized on the class, so two threads making the first call cannot
        // create two instances.
        if (instance == null) {
            instance = new RoutingManager(provider);
        }
        return instance;
    }

    /** The callback gets a List of (duration s, distance m, GeoJSON LineString text), or null. */
    public final void getRoutes(GpsPoint start, GpsPoint destination, Double bearing, double tolerance, ResultCallback callback) throws RouteException {
        provider.requestRoutes(start, destination, bearing, tolerance, result -> {
            List<Triple<Double, Double, LineString>> routes = null;
            // A null provider result is passed on as null rather than as an empty list, keeping
            // failure distinct from no routes.
            if (result != null) {
                routes = new ArrayList<>();
                for (Triple<Double, Double, String> route : (List<Triple<Double, Double, String>>) result) {
                    // Each route's third element, an encoded polyline, is decoded at precision 5
                    // into a LineString; the first two values pass through unchanged.
                    routes.add(new Triple<>(route.first, route.second, LineString.fromPolyline(route.third, 5)));
                }
            }
            new ResultConsumer(callback, 3).onResult(routes);
        });
    }

    /**
     * The callback gets (distance m, duration s) of route number routeIndex from start to
     * destination, or null when there is no such route.
     */
    public final void requestDistance(GpsPoint start, GpsPoint destination, int routeIndex, ResultCallback callback) throws RouteException {
        provider.requestRoutes(start, destination, null, null, result -> {
            List<Triple<Double, Double, String>> routes = (List<Triple<Double, Double, String>>) result;
            // A null result and an index past the last route both answer null; for example,
            // routeIndex 2 with two routes.
            if (routes == null || routes.size() <= routeIndex) {
                callback.onResult(null);
            } else {
                // The Triple holds (duration, distance), so first and second are swapped here to
                // give (distance, duration).
                callback.onResult(new Pair<>(routes.get(routeIndex).second, routes.get(routeIndex).first));
            }
        });
    }

    /**
     * The callback gets a Map from CameraPositionUtils.distanceKey(origin, point) to the driving
     * distance in metres; it is not called when the distances cannot be had.
     */
    public final void getDistances(GpsPoint origin, GpsPoint destination, ArrayList<GpsPoint> points, ResultCallback callback) throws RouteException {
        provider.requestDistances(origin, points, result -> {
            // On a null result the callback is never called, so a caller must not wait on it for
            // completion.
            if (result != null) {
                callback.onResult(result);
            }
        });
    }

    public final void requestRoutedDistances(GpsPoint origin, GpsPoint destination, List<ChargePointEntity> chargers, ResultCallback callback) throws RouteException {
        ArrayList<GpsPoint> points = new ArrayList<>();
        for (ChargePointEntity charger : chargers) {
            // The points keep the charger list's order, and getDistances sends them to the
            // provider along with origin.
            points.add(charger.getLatLng());
        }
        getDistances(origin, destination, points, callback);
    }
}

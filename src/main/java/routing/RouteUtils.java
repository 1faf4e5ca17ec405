/*
 * Turns encoded polylines into GpsPoint lists and tests whether a point lies within a corridor
 * around a path, treating longitude and latitude as plane coordinates in degrees. isOnRoute wraps
 * the path and ON_ROUTE_WIDTH into a Route with buffer. contains then reads that Route's path and
 * width and measures the point's distance to each segment through segmentDistance, accepting at
 * the first segment within the width. The two box helpers return corners in different orders
 * (north-west then south-east, versus south-west then north-east), so callers must not mix them.
 */
package routing;

import android.util.Pair;

import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

import geo.LatLon;
import geometry.Route;

/**
 * Geometry helpers for routes. Buffers work in plain degrees, x = longitude, y = latitude.
 */
public final class RouteUtils {
    /** Half-width of the corridor in which the user counts as still on the route, in degrees. */
    public static final double ON_ROUTE_WIDTH = 0.002d;

    private RouteUtils() {
    }

    /** Decodes an encoded polyline (precision 5). */
    public static List<GpsPoint> decodePolyline(String encoded) {
        List<Point> decoded = PolylineUtils.decode(encoded, 5);
        ArrayList<GpsPoint> points = new ArrayList<>(decoded.size());
        for (Point p : decoded) {
            // PolylineUtils yields Points in longitude-latitude order, so both values are read by
            // name and passed latitude first.
            points.add(new GpsPoint(p.latitude(), p.longitude()));
        }
        return points;
    }

    public static Route buffer(GpsPath path, double width) {
        return new Route(path, width);
    }

    /** The corners of a rectangle: first the top-left (north-west), then the bottom-right. */
    public static Pair<GpsPoint, GpsPoint> getBoundingCorners(GpsRectangle envelope) {
        return new Pair<>(envelope.northWest, envelope.southEast);
    }

    public static boolean contains(GpsPoint point, Route area) {
        List<GpsPoint> points = area.path.points;
        // A one-point path has no segment, so the distance to that single point is used; an empty
        // path skips both checks and returns false.
        if (points.size() == 1) {
            return Math.hypot(point.longitude - points.get(0).longitude, point.latitude - points.get(0).latitude) <= area.width;
        }
        for (int i = 1; i < points.size(); i++) {
            if (segmentDistance(point, points.get(i - 1), points.get(i)) <= area.width) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOnRoute(GpsPoint point, GpsPath route) {
        return contains(point, buffer(route, ON_ROUTE_WIDTH));
    }

    /** The smallest box holding all coordinates: first its south-west, then its north-east corner. */
    public static Pair<GpsPoint, GpsPoint> getBoundingBox(LatLon[] coordinates) {
        double minLat = Double.POSITIVE_INFINITY, maxLat = Double.NEGATIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY, maxLon = Double.NEGATIVE_INFINITY;
        // An empty array leaves the minimums at positive infinity and the maximums at negative
        // infinity, and those are the corners returned.
        for (LatLon c : coordinates) {
            minLat = Math.min(minLat, c.latitude);
            maxLat = Math.max(maxLat, c.latitude);
            minLon = Math.min(minLon, c.longitude);
            maxLon = Math.max(maxLon, c.longitude);
        }
        return new Pair<>(new GpsPoint(minLat, minLon), new GpsPoint(maxLat, maxLon));
    }

    private static double segmentDistance(GpsPoint p, GpsPoint a, GpsPoint b) {
        double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
        double len2 = dx * dx + dy * dy;
        // t is where p projects onto line ab, as a fraction of ab; a zero-length segment takes t =
        // 0 to avoid dividing by zero. Example as (lon, lat): a=(0,0), b=(2,0), p=(1,0.001) gives
        // len2=4 and t=0.5, so the nearest point is (1,0) at distance 0.001, which is within
        // ON_ROUTE_WIDTH.
        double t = len2 == 0 ? 0 : ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len2;
        // Clamping keeps the nearest point on the segment itself: p=(3,0) gives t=1.5, clamped to
        // 1, so the distance is measured to b.
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.longitude - (a.longitude + t * dx), p.latitude - (a.latitude + t * dy));
    }
}

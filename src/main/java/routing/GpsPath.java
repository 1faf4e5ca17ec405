/*
 * Ordered points of a route line, which can be built from GeoJSON LineString text.
 */
package routing;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A route polyline: its points in travel order.
 */
public final class GpsPath {
    /**
     * The list passed in is kept as it is, so later changes to it show up here.
     */
    public final List<GpsPoint> points;

    public GpsPath(List<GpsPoint> points) {
        this.points = points;
    }

    /** Reads a GeoJSON LineString, as the routes are kept for the map. */
    public static GpsPath fromJson(String json) throws org.json.JSONException {
        List<Point> coordinates = LineString.fromJson(json).coordinates();
        ArrayList<GpsPoint> points = new ArrayList<>(coordinates.size());
        for (Point p : coordinates) {
            // GeoJSON stores longitude first; the Point accessors hide that order, so each pair is
            // swapped correctly here.
            points.add(new GpsPoint(p.latitude(), p.longitude()));
        }
        return new GpsPath(points);
    }
}

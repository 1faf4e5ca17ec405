/*
 * Holds a polyline and a width. getEnvelope takes the extreme latitudes and longitudes of the
 * points and pads each of them by the width on every side.
 */
package geometry;

import routing.GpsPath;
import routing.GpsPoint;
import routing.GpsRectangle;

/**
 * The area around a route: every point within width (in degrees, planar) of its polyline.
 */
public final class Route {
    public final GpsPath path;
    public final double width;

    public Route(GpsPath path, double width) {
        this.path = path;
        this.width = width;
    }

    /** The smallest rectangle holding the whole area. */
    public final GpsRectangle getEnvelope() {
        // The bounds start at the opposite infinities, so an empty path leaves them there and
        // yields a rectangle with infinite corners.
        double minLat = Double.POSITIVE_INFINITY, maxLat = Double.NEGATIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY, maxLon = Double.NEGATIVE_INFINITY;
        for (GpsPoint p : path.points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
        }
        // North-west takes the largest latitude and the smallest longitude. For example, latitudes
        // 50 to 51, longitudes 4 to 5 and width 0.1 give (51.1, 3.9) and (49.9, 5.1).
        return new GpsRectangle(new GpsPoint(maxLat + width, minLon - width), new GpsPoint(minLat - width, maxLon + width));
    }
}

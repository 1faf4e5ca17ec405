/*
 * Mutable latitude and longitude pair with a haversine distance and value equality on the exact
 * coordinates.
 */
package routing;

/**
 * A position on the earth in decimal degrees (WGS84).
 */
public final class GpsPoint {
    /** Mean earth radius in metres. */
    public static final double EARTH_RADIUS = 6371008.8d;

    /**
     * Mutable, so changing a point while it is a hash key breaks lookups.
     */
    public double latitude;
    public double longitude;

    public GpsPoint() {
    }

    public GpsPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Great-circle (haversine) distance to the other point, in metres. */
    public final double distanceTo(GpsPoint other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLon = Math.toRadians(other.longitude - longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Clamping to 1 keeps asin defined when rounding pushes sqrt(h) just past 1 for
        // near-antipodal points. For scale, one degree of latitude comes to about 111.2 km.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1d, Math.sqrt(h)));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GpsPoint)) return false;
        GpsPoint p = (GpsPoint) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal points hash alike.
        return Double.compare(latitude, p.latitude) == 0 && Double.compare(longitude, p.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public final String toString() {
        return latitude + "," + longitude;
    }
}

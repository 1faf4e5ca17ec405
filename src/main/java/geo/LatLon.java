/*
 * Immutable pair of latitude and longitude in decimal degrees, fixed by the constructor.
 */
package geo;

/**
 * A plain coordinate pair in decimal degrees.
 */
public final class LatLon {
    public final double latitude;
    public final double longitude;

    public LatLon(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

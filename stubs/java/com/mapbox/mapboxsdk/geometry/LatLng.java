// Stands in for com.mapbox.mapboxsdk.geometry.LatLng (Maps SDK): a latitude/longitude pair in degrees.
package com.mapbox.mapboxsdk.geometry;

import java.util.Objects;

public class LatLng {
    public double latitude;
    public double longitude;

    /**
     * No range or NaN check here; the SDK's LatLng throws IllegalArgumentException for NaN or a
     * latitude beyond ±90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}

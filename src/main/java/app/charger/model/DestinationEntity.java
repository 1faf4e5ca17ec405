/*
 * Mutable record of a saved destination with a name, coordinates and two times in seconds since
 * the epoch.
 */
package app.charger.model;

import routing.GpsPoint;

public final class DestinationEntity {

    public long id;

    public String name;
    public double latitude;
    public double longitude;
    public long createdAt;
    public long lastUsedAt;

    /**
     * The id is the String hash of name plus the coordinates' text, widened to long. For example,
     * "Home", 51.5, -0.1 hashes "Home51.5-0.1", so equal inputs give equal ids while different
     * ones may collide. lastUsedAt is -1 until set.
     */
    public DestinationEntity(String name, GpsPoint latLng) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        this.createdAt = System.currentTimeMillis() / 1000L;
        this.lastUsedAt = -1;
        this.id = (name + latitude + longitude).hashCode();
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "DestinationEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    /**
     * Leaves id 0 and name null for the caller to fill in. The times are set as in the other
     * constructor.
     */
    public DestinationEntity() {
        this.createdAt = System.currentTimeMillis() / 1000L;
        this.lastUsedAt = -1;
    }
}

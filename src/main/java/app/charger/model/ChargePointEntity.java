/*
 * Mutable record of one charge point: its title, address parts, coordinates, status, notes,
 * location reference and operator name, all as public fields. getLatLng turns the two stored
 * doubles into a GpsPoint for routing code. equals and hashCode take every field into account, so
 * two entities match only when all values agree.
 */
package app.charger.model;

import java.util.Objects;

import routing.GpsPoint;

public final class ChargePointEntity {

    public long id;

    public String title;
    public String address;
    public String town;
    public String postcode;
    public double latitude;
    public double longitude;
    public String status;
    public String notes;
    public String ocpiLocation;
    public String operator;

    /**
     * Builds a new GpsPoint from the current fields on each call, so a later change to latitude or
     * longitude is not seen by a point already returned.
     */
    public GpsPoint getLatLng() {
        return new GpsPoint(latitude, longitude);
    }

    @Override
    public String toString() {
        return "ChargePointEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", town='" + town + '\'' +
                ", postcode='" + postcode + '\'' +
                ", status='" + status + '\'' +
                ", notes='" + notes + '\'' +
                ", ocpiLocation='" + ocpiLocation + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }

    /**
     * Coordinates are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     * Strings go through Objects.equals, so null matches null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChargePointEntity that = (ChargePointEntity) o;
        return id == that.id
                && Double.compare(that.latitude, latitude) == 0
                && Double.compare(that.longitude, longitude) == 0
                && Objects.equals(title, that.title)
                && Objects.equals(address, that.address)
                && Objects.equals(town, that.town)
                && Objects.equals(postcode, that.postcode)
                && Objects.equals(status, that.status)
                && Objects.equals(notes, that.notes)
                && Objects.equals(ocpiLocation, that.ocpiLocation)
                && Objects.equals(operator, that.operator);
    }

    /**
     * Uses the same fields as equals, so add any new field to both. The fields are public and
     * mutable, so an entity changed while held in a hash set or map key gets a new hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, title, latitude, longitude, address, town, postcode, status, notes, ocpiLocation, operator);
    }
}

/*
 * Immutable pair of corners bounding a map area, as built by Route.getEnvelope.
 */
package routing;

/**
 * A map area between its north-west and south-east corners.
 */
public final class GpsRectangle {
    public final GpsPoint northWest;
    public final GpsPoint southEast;

    public GpsRectangle(GpsPoint northWest, GpsPoint southEast) {
        this.northWest = northWest;
        this.southEast = southEast;
    }
}

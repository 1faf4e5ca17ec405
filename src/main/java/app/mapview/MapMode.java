/*
 * Map display styles held in AbstractMapView.mapMode, which starts as CLASSICAL.
 */
package app.mapview;

public enum MapMode {
    CLASSICAL, SATELLITE;
}

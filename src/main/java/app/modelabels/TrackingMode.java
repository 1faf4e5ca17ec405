/*
 * Maps each TrackingModes constant to its own name through a switch.
 */
package app.modelabels;

import app.mapmode.TrackingModes;

/**
 * Names of the tracking modes, for the log.
 */
public final class TrackingMode {
    private TrackingMode() {
    }

    public static String describe(int mode) {
        switch (mode) {
            case TrackingModes.NONE:
                return "NONE";
            case TrackingModes.TRACKING:
                return "TRACKING";
            case TrackingModes.TRACKING_COMPASS:
                return "TRACKING_COMPASS";
            default:
                // Any other value, such as 0 or 4, gives the text "null" rather than a null
                // reference.
                return "null";
        }
    }
}

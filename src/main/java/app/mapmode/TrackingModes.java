/*
 * Numbers the three map tracking modes 1, 2 and 3.
 */
package app.mapmode;

/**
 * The map's location tracking modes as int constants.
 */
public final class TrackingModes {
    public static final int NONE = 1;
    public static final int TRACKING = 2;
    public static final int TRACKING_COMPASS = 3;

    private TrackingModes() {
    }

    /** The position of a mode in NONE, TRACKING, TRACKING_COMPASS; callers switch on it to pick the next mode. */
    public static int nextMode(int mode) {
        // Subtracting one turns 1, 2, 3 into 0, 1, 2; for example TRACKING, 2, gives 1.
        return mode - 1;
    }
}

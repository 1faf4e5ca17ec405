/*
 * Sends one of two fixed analytics events when run. ALL_CHARGERS_MAP logs the all-chargers map
 * screen, and CHOOSE_DESTINATION, like any kind other than 0, logs the choose-destination event.
 */
package app.callbacks;

import app.analytics.AnalyticsTracker;

public final class TrackScreenRunnable implements Runnable {
    public static final TrackScreenRunnable ALL_CHARGERS_MAP = new TrackScreenRunnable(0);
    public static final TrackScreenRunnable CHOOSE_DESTINATION = new TrackScreenRunnable(1);
    public final int kind;

    public TrackScreenRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsTracker.logEvent("All Chargers Map");
                return;
            default:
                AnalyticsTracker.logEvent("Home Button", "Nearest Charger", "Choose Destination");
                return;
        }
    }
}

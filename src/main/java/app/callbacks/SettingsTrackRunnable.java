/*
 * Sends one of two fixed analytics events when run. SETTINGS logs the settings event, and
 * NEAREST_CHARGER, like any kind other than 0, logs the home-button nearest-charger event.
 */
package app.callbacks;

import app.analytics.AnalyticsTracker;

public final class SettingsTrackRunnable implements Runnable {
    public static final SettingsTrackRunnable SETTINGS = new SettingsTrackRunnable(0);
    public static final SettingsTrackRunnable NEAREST_CHARGER = new SettingsTrackRunnable(1);
    public final int kind;

    public SettingsTrackRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsTracker.logEvent("Settings");
                return;
            default:
                AnalyticsTracker.logEvent("Home Button", "Nearest Charger", "Nearest Charger");
                return;
        }
    }
}

/*
 * Logs one fixed analytics event for the home button's nearest-charger discovery flow; INSTANCE is
 * the shared copy to pass as a Runnable.
 */
package app.callbacks;

import app.analytics.AnalyticsTracker;

public final class DiscoveryAnalyticsRunnable implements Runnable {
    public static final DiscoveryAnalyticsRunnable INSTANCE = new DiscoveryAnalyticsRunnable();

    @Override
    public final void run() {
        AnalyticsTracker.logEvent("Home Button", "Nearest Charger", "Discovery Mode", "Purchased", "False");
    }
}

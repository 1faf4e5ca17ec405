/*
 * Holds shared Runnable instances that each log one fixed analytics event; mode 2 logs none.
 */
package app.callbacks;

import app.analytics.AnalyticsTracker;
import kotlin.Unit;

/**
 * Tasks that log analytics events; the last one only reads the shared singleton.
 */
public final class TrackingTask implements Runnable {
	public static final TrackingTask EVENTS_HOME = new TrackingTask(0);
	/**
	 * ViewClickListener mode 0 posts this to the activity's analytics queue when it opens the
	 * filters dialog.
	 */
	public static final TrackingTask EVENTS_FILTER = new TrackingTask(1);
	public static final TrackingTask NO_OP = new TrackingTask(2);

	public final int mode;

	public TrackingTask(int cm) {
		mode = cm;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				AnalyticsTracker.logEvent("Home Button", "Nearest Charger", "Future Journey");
				break;
			}
			case 1: {
				AnalyticsTracker.logEvent("Filter Settings");
				break;
			}
			default:
				Unit instance = Unit.INSTANCE;
		}
	}
}

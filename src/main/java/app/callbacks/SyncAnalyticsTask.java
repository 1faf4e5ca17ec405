/*
 * Provides shared Runnable instances, selected by mode, that log fixed analytics events through
 * AnalyticsTracker.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.analytics.AnalyticsTracker;

/**
 * Mode 0 logs DB Sync, mode 1 logs the home button event, and other modes log nothing;
 * EVENTS_HOME_SEARCH serves MainActivityActionTask's offline path and NO_OP serves the retry
 * dialog in InternetCheckClickListener.
 */
public final class SyncAnalyticsTask implements Runnable {
	public static final SyncAnalyticsTask EVENTS_SYNC = new SyncAnalyticsTask(0);
	public static final SyncAnalyticsTask EVENTS_HOME_SEARCH = new SyncAnalyticsTask(1);
	public static final SyncAnalyticsTask NO_OP = new SyncAnalyticsTask(2);
	public final int mode;

	public SyncAnalyticsTask(int cm) {
		mode = cm;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0: {
				AnalyticsTracker.logEvent("DB Sync");
				break;
			}
			case 1: {
				AnalyticsTracker.logEvent("Home Button", "Nearest Charger", "Discovery Mode", "Purchased", "True");
				break;
			}
			default:
				final int x = MainSettingsActivity.SettingsFragment.defaultValue;
		}
	}
}

/*
 * Handles a settings tap by checking connectivity first: with a network the fragment opens its
 * full database update dialog, and without one a retry dialog appears whose two actions come from
 * SyncAnalyticsTask and WorkRunnable.
 */
package app.callbacks;

import android.preference.Preference;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.background.WorkRunnable;
import util.CameraPositionUtils;
import app.frontend.util.FrontendUtils;

/**
 * Shows the full database update dialog when online, otherwise a retry dialog.
 */
public final class InternetCheckClickListener implements Preference.OnPreferenceClickListener {
	public final MainSettingsActivity.SettingsFragment settings;

	public InternetCheckClickListener(MainSettingsActivity.SettingsFragment s) {
		settings = s;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final MainSettingsActivity.SettingsFragment settings = this.settings;
		if (CameraPositionUtils.isNetworkAvailable(settings.activity)) {
			settings.showFullDatabaseUpdateDialog();
		} else {
			// NO_OP logs nothing, so the WorkRunnable with mode 1 is the only action here that
			// does work.
			FrontendUtils.showRetryDialog(settings.getString(R.string.no_internet), settings.getString(R.string.please_check_internet_connection), settings.activity, SyncAnalyticsTask.NO_OP, new WorkRunnable(settings, 1));
		}
		// Returning false leaves the click unconsumed, so the default preference handling still
		// runs.
		return false;
	}

}

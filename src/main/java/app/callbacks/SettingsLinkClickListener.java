/*
 * Routes two settings rows by mode: mode 0 starts the diagnostics settings screen, and any other
 * mode opens a VersionNewsDialog that shows the bundled data licensing HTML page under a localized
 * title. Each branch returns false, so the click is not consumed.
 */
package app.callbacks;

import android.content.Intent;
import android.preference.Preference;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.DiagnosticsSettingsActivity;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.charger2.VersionNewsDialog;

/**
 * Click listener that opens the diagnostics settings or shows the data licensing page.
 */
public final class SettingsLinkClickListener implements Preference.OnPreferenceClickListener {
	public final int mode;
	public final MainSettingsActivity.SettingsFragment settings;

	public SettingsLinkClickListener(MainSettingsActivity.SettingsFragment s, int mode) {
		this.mode = mode;
		settings = s;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch (mode) {
			case 0: {
				// The intent is built from the application context, but the activity itself starts
				// it.
				final Intent intent = new Intent(settings.activity.getApplicationContext(), DiagnosticsSettingsActivity.class);
				settings.activity.startActivity(intent);
				return false;
			}
			default: {
				// The page is read from the app's assets, so showing it needs no network.
				new VersionNewsDialog(settings.activity, settings.getContext().getString(R.string.data_licensing_u), "file:///android_asset/licensing/data_licensing.html").show();
				return false;
			}
		}
	}
}

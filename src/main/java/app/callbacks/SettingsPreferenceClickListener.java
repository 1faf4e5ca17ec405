/*
 * Handles two settings rows by mode: mode 0 asks the fragment to refresh the distance unit summary
 * of the tapped preference, and any other mode requests external storage read and write
 * permissions through PermissionUtils. Both cases return false, so the click stays unconsumed.
 */
package app.callbacks;

import android.preference.Preference;

import app.frontend.util.PermissionUtils;

import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

/**
 * Click listener for settings preferences: updates a summary or requests storage permissions.
 */
public final class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {
	public final int mode;
	public final MainSettingsActivity.SettingsFragment settings;

	public SettingsPreferenceClickListener(MainSettingsActivity.SettingsFragment s, int mode) {
		this.mode = mode;
		settings = s;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch (mode) {
			case 0: {
				// The clicked preference is passed on, so the summary update targets that same
				// row.
				settings.updateDistanceUnitSummary(preference);
				return false;
			}
			default: {
				final String[] storagePerms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
				PermissionUtils.requestPermissions(settings.activity, storagePerms);
				return false;
			}
		}
	}
}

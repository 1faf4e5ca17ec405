/*
 * Serves two settings rows by mode: mode 0 opens the store's subscription management page through
 * an ACTION_VIEW intent, and any other mode shows the bundled changelog HTML in a
 * VersionNewsDialog titled with the version string. Both paths return false, so default preference
 * click handling still runs.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.charger2.VersionNewsDialog;

/**
 * Click listener that opens the Play subscriptions page or shows the changelog.
 */
public final class SubscriptionsOrChangelogClickListener implements Preference.OnPreferenceClickListener {
	public final int mode;
	public final MainSettingsActivity.SettingsFragment settings;

	public SubscriptionsOrChangelogClickListener(MainSettingsActivity.SettingsFragment s, int mode) {
		this.mode = mode;
		settings = s;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch (mode) {
			case 0: {
				final String subsUrl = "https://play.google.com/store/account/subscriptions";
				// ACTION_VIEW lets the system choose an app that can open the page.
				final Intent subscriptions = new Intent(Intent.ACTION_VIEW, Uri.parse(subsUrl));
				settings.activity.startActivity(subscriptions); // Triggering the intent
				return false;
			}
			default: {
				new VersionNewsDialog(settings.activity, settings.getContext().getString(R.string.version, "22.11.1"), "file:///android_asset/version_news/changelog.html").show();
				return false;
			}
		}
	}
}

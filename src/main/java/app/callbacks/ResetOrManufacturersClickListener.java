/*
 * Serves two settings rows chosen by mode: mode 0 asks for confirmation before a database reset,
 * and any other mode opens the manufacturer settings screen for a result. Both paths return false,
 * so the click stays unconsumed and default preference handling still runs.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.Preference;

import androidx.appcompat.widget.BusyRowVehicleResetOrRouteTask;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;
import com.brivitro.android.WattsUp.frontend.activities.ManufacturersSettingsActivity;

import app.image.BitmapKey;
import app.common.BitmapCache;
import app.frontend.util.FrontendUtils;

/**
 * Click listener that asks to reset the database or opens the manufacturer settings.
 */
public final class ResetOrManufacturersClickListener implements Preference.OnPreferenceClickListener {
	public final MainSettingsActivity.SettingsFragment settings;
	public final int mode;

	public ResetOrManufacturersClickListener(MainSettingsActivity.SettingsFragment settings, int mode) {
		this.mode = mode;
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch (mode) {
			case 0: {
				final Context act = settings.activity;
				// BusyRowVehicleResetOrRouteTask with mode 5 is handed to the dialog as its
				// confirm action, and the title argument is null.
				final BusyRowVehicleResetOrRouteTask onConfirm = new BusyRowVehicleResetOrRouteTask(settings, 5);
				final BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.bitmapCache;
				FrontendUtils.showConfirmDialog(null, act.getString(R.string.reset_database_confirm), act, onConfirm);
				return false;
			}
			default: {
				final Intent intent = new Intent(settings.activity.getApplicationContext(), ManufacturersSettingsActivity.class);
				// Request code 1 is how the settings activity recognizes this result, so its
				// result handling must use the same code.
				settings.activity.startActivityForResult(intent, 1);
				return false;
			}
		}
	}
}

/*
 * Applies a night mode preference as soon as it changes, then restarts the settings screen by
 * finishing the activity and starting its own intent again.
 */
package app.callbacks;

import android.content.Intent;
import android.preference.Preference;

import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.frontend.util.FrontendUtils;
import nightmode.NightModes;
import theme.NightModeMapper;

public final class TrackingModePreferenceListener implements Preference.OnPreferenceChangeListener {
    public final MainSettingsActivity.SettingsFragment fragment;

    public TrackingModePreferenceListener(MainSettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The new value must parse as an int, or parseInt throws NumberFormatException; if no mode
        // from NightModes.values(3) maps to it, mode stays 3.
        int value = Integer.parseInt(obj.toString());
        int mode = 3;
        for (int m : NightModes.values(3)) {
            if (NightModeMapper.preferenceValue(m) == value) {
                mode = m;
                break;
            }
        }
        FrontendUtils.setNightMode(mode);
        Intent intent = fragment.activity.getIntent();
        fragment.activity.finish();
        fragment.startActivity(intent);
        // Returning true lets the preference store the new value.
        return true;
    }
}

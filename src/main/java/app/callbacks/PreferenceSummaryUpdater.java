/*
 * Fills the summaries of the diagnostics settings screen from values gathered beforehand: five
 * database counts, a fixed version label, the last sync time from shared preferences, the device's
 * ANDROID_ID, the user's vehicle and the user's connectors. Everything is fixed at construction
 * except the sync time and device id, which are read when run is called. Each key is looked up
 * with findPreference, so a missing key makes the following setSummary throw NullPointerException.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.DiagnosticsSettingsActivity.DiagnosticsSettingsFragment;

import app.charger.model.Vehicle;
import logging.Logger;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.List;
import java.util.Objects;

public final class PreferenceSummaryUpdater implements Runnable {

    public final DiagnosticsSettingsFragment fragment;
    public final PreferenceScreen preferenceScreen;
    /**
     * The five counts are shown as plain decimal strings; for example 42 becomes "42".
     */
    public final int vehicleCount;
    public final int operatorCount;
    public final int connectorCount;
    public final int tariffCount;
    public final int chargerCount;
    public final Main context;
    public final Vehicle userVehicle;
    /**
     * Items are shown through their string form, as StringBuilder.append gives for any object; a
     * null list makes run throw.
     */
    public final List userConnectors;

    public PreferenceSummaryUpdater(DiagnosticsSettingsFragment fragment, PreferenceScreen preferenceScreen, int vehicleCount, int operatorCount, int connectorCount, int tariffCount, int chargerCount, Main context, Vehicle userVehicle, List userConnectors) {
        this.fragment = fragment;
        this.preferenceScreen = preferenceScreen;
        this.vehicleCount = vehicleCount;
        this.operatorCount = operatorCount;
        this.connectorCount = connectorCount;
        this.tariffCount = tariffCount;
        this.chargerCount = chargerCount;
        this.context = context;
        this.userVehicle = userVehicle;
        this.userConnectors = userConnectors;
    }

    @Override
    public final void run() {
        PreferenceGroup preferenceScreen = this.preferenceScreen;
        Context context = this.context;
        Vehicle userVehicle = this.userVehicle;
        List userConnectors = this.userConnectors;

        Objects.requireNonNull(fragment);

        String summary;
        Preference preference;

        preference = preferenceScreen.findPreference("p_diag_vehicles");
        summary = Integer.toString(vehicleCount);
        preference.setSummary(summary);

        preference = preferenceScreen.findPreference("p_diag_operators");
        summary = Integer.toString(operatorCount);
        preference.setSummary(summary);

        preference = preferenceScreen.findPreference("p_diag_connectors");
        summary = Integer.toString(connectorCount);
        preference.setSummary(summary);

        preference = preferenceScreen.findPreference("p_diag_tariffs");
        summary = Integer.toString(tariffCount);
        preference.setSummary(summary);

        preference = preferenceScreen.findPreference("p_diag_chargers");
        summary = Integer.toString(chargerCount);
        preference.setSummary(summary);

        preference = preferenceScreen.findPreference("p_diag_app_version");
        summary = "22.11.1-98 (release)";
        preference.setSummary(summary);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // A missing value falls back to the same number as the threshold below, so an unset
        // preference shows the never text.
        long lastSync = defaultSharedPreferences.getLong("p_last_update", 1667377358L);
        // Only values greater than that threshold are formatted. The stored value is treated as
        // seconds and multiplied by 1000 for Joda's millisecond DateTime, which uses the default
        // time zone.
        String timestamp = lastSync > 1667377358L ? DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss").print(new DateTime(lastSync * 1000L)) : fragment.getString(R.string.never);
        preference = preferenceScreen.findPreference("p_diag_last_sync_time");
        preference.setSummary(timestamp);

        // The id is written to the log as well as shown on screen.
        String deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.info("Utils", "Device id: " + deviceId);
        preference = preferenceScreen.findPreference("p_device_id");
        summary = deviceId;
        preference.setSummary(summary);

        preference = preferenceScreen.findPreference("p_diag_user_vehicle");
        // Without a vehicle, the summary comes from the vehicle_not_set string resource.
        if (userVehicle != null) {
            summary = userVehicle.make + ", " + userVehicle.model;
            preference.setSummary(summary);
        } else {
            preference.setSummary(R.string.vehicle_not_set);
        }

        preference = preferenceScreen.findPreference("p_diag_user_connectors");
        StringBuilder summaryBuilder = new StringBuilder();
        // Joins the entries with "; " and no trailing separator: [A, B, C] gives "A; B; C", a
        // single entry gives just that entry, and an empty list gives an empty summary.
        for (int iter = 0, length = userConnectors.size(); iter < length; ++iter) {
            summaryBuilder.append(userConnectors.get(iter));
            if (iter + 1 < length) {
                summaryBuilder.append("; ");
            }
        }
        summary = summaryBuilder.toString();
        preference.setSummary(summary);
    }
}

/*
 * Hosts the main settings screen. The activity installs a SettingsFragment and keeps it in
 * settingsFragment, so the permission result can update the fragment's logging switch. The
 * fragment inflates settings_main, queues a SettingsLoadTask with the stored vehicle id on the
 * network executor, and attaches a click or change listener to each keyed preference. The
 * fragment's app and activity fields are set in its onCreate, so refresh,
 * showFullDatabaseUpdateDialog and updateDistanceUnitSummary need onCreate to have run first.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import androidx.appcompat.widget.BusyRowVehicleResetOrRouteTask;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;

import app.callbacks.AppServices;
import callbacks.CancelUpdateAction;
import app.callbacks.InternetCheckClickListener;
import app.callbacks.ResetOrManufacturersClickListener;
import app.callbacks.SettingsLinkClickListener;
import callbacks.SettingsLoadTask;
import app.callbacks.SettingsPreferenceClickListener;
import app.callbacks.SubscriptionsOrChangelogClickListener;
import app.callbacks.TrackingModePreferenceListener;

import app.tasks.DataRepository;

import app.charger2.ProgressDialog;

import logfile.FileLogger;

import logging.Logger;

import app.sync.SyncManager;

import charger.model.DistanceUnit;

import app.frontend.util.AppSettings;

@SuppressLint("LogNotTimber")
public class MainSettingsActivity extends AppServices {

    public SettingsFragment settingsFragment;


    @Override
    public final void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 111 is handled. The empty arrays of an interrupted request count as a
        // refusal.
        if (111 == requestCode) {
            // The flag starts true for any non-empty list and then takes the grant result of
            // WRITE_EXTERNAL_STORAGE if that permission is listed. Example:
            // [WRITE_EXTERNAL_STORAGE] with [PERMISSION_DENIED] gives false, so p_logging is
            // committed as false and the switch is unchecked. With [PERMISSION_GRANTED] file
            // logging starts.
            boolean fsPermissionGranted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    fsPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    break;
                }
            }
            // Now check if permission to write to storage was granted
            if (fsPermissionGranted) {
                // Start logging
                Logger.debug("MainSettings", "+++ User accepted filesystem permission request");
                FileLogger.startLogging();
            }
            else {
                // Turn off logging in preferences
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean("p_logging", false);
                editor.commit();
                // Update settings dialog
                if (null != settingsFragment) {
                    SwitchPreference switchPreference = (SwitchPreference) settingsFragment.getPreferenceScreen().findPreference("p_logging");
                    final Context context = settingsFragment.activity;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    boolean preference = prefs.getBoolean("p_logging", false);
                    switchPreference.setChecked(preference);
                }
                Logger.warn("MainSettings", "--- User rejected filesystem permission request");
            }
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK queues BusyRowVehicleResetOrRouteTask; other results reach super alone.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Main application = (Main) getApplication();
            application.runOnNetworkExecutor(new BusyRowVehicleResetOrRouteTask(this, 4));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); Logger.debug("MainSettings", "ON CREATE");

        // Display the fragment as the main content.
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        // Kept in a field so onRequestPermissionsResult can reach the p_logging switch.
        settingsFragment = new SettingsFragment();
        transaction.replace(android.R.id.content, settingsFragment);
        transaction.commit();

        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setTitle(R.string.settings);
    }

    public static final class SettingsFragment extends PreferenceFragment {

        public static final int DEFAULT_ZERO = 0;
        public static final int defaultValue = 0;

        /**
         * Both stay null until onCreate assigns them, and every other method of the fragment reads
         * them.
         */
        public Main app;
        public Activity activity;

        /**
         * The dialog is shown before cancelAction is set and the sync task is queued.
         * CancelUpdateAction and FullSyncTask receive the same SyncManager and dialog, so
         * cancelling from the dialog acts on the manager the running sync uses.
         */
        public final void showFullDatabaseUpdateDialog() {
            Logger.debug("MainSettings", "Opening full database update dialog ...");

            SyncManager syncManager = new SyncManager(activity);
            ProgressDialog dlg = new ProgressDialog(activity);
            dlg.setTitle(R.string.database_update);
            dlg.show();

            dlg.cancelAction = new CancelUpdateAction(syncManager, dlg);
            app.runOnNetworkExecutor(new androidx.emoji2.text.FullSyncTask(this, syncManager, dlg, 1));
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_main);
            activity = this.getActivity();
            app = (Main)activity.getApplication();
            DataRepository data = app.getRepository();
            Context applicationContext = activity.getApplicationContext();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            // -1 is passed when no vehicle is stored.
            final long preferredVehicle = sharedPreferences.getLong("p_vehicle", -1L);

            // invoke background task
            PreferenceGroup prefScreen = getPreferenceScreen();
            SettingsLoadTask loadTask = new SettingsLoadTask(this, data, preferredVehicle, prefScreen, 0);
            // The load runs on the network executor, while the listener setup below continues on
            // the main thread without waiting for it.
            app.runOnNetworkExecutor(loadTask);

            Preference payments = (Preference) prefScreen.findPreference("p_payments");
            // Shared listener classes are told apart by their variant number.
            // SubscriptionsOrChangelogClickListener uses 0 for payments and 1 for version info,
            // and SettingsLinkClickListener uses 0 for diagnostics and 1 for licensing.
            payments.setOnPreferenceClickListener(new SubscriptionsOrChangelogClickListener(this, 0));

            Preference diagnostics = prefScreen.findPreference("p_diagnostics");
            diagnostics.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 0));

            // Distance Units
            Preference unitsPref = prefScreen.findPreference("p_units");
            // The summary is filled once here from the stored unit.
            updateDistanceUnitSummary(unitsPref);
            unitsPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 0));

            // Update database
            Preference updateDatabase = prefScreen.findPreference("p_update_database");
            updateDatabase.setOnPreferenceClickListener(new InternetCheckClickListener(this));

            // Reset database
            Preference resetDatabase = prefScreen.findPreference("p_reset_database");
            // ResetOrManufacturersClickListener uses 0 for reset database and 1 for the vehicle.
            // SettingsPreferenceClickListener uses 0 for units and 1 for logging.
            resetDatabase.setOnPreferenceClickListener(new ResetOrManufacturersClickListener(this, 0));

            // Vehicle
            Preference vehicle = prefScreen.findPreference("p_vehicle");
            vehicle.setOnPreferenceClickListener(new ResetOrManufacturersClickListener(this, 1));

            // Version info
            Preference versionInfo = prefScreen.findPreference("p_version_info");
            versionInfo.setOnPreferenceClickListener(new SubscriptionsOrChangelogClickListener(this, 1));

            // Licensing
            Preference licensing = prefScreen.findPreference("p_licensing");
            licensing.setOnPreferenceClickListener(new SettingsLinkClickListener(this, 1));

            // Logging
            Preference preference = prefScreen.findPreference("p_logging");
            preference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 1));

            ListPreference darkModePreference = (ListPreference) prefScreen.findPreference("p_dark_mode");
            // Dark mode reacts to a value change rather than a click, through
            // TrackingModePreferenceListener.
            darkModePreference.setOnPreferenceChangeListener(new TrackingModePreferenceListener(this));
        }

        /**
         * Loads the stored vehicle again and shows it.
         */
        public final void refresh() {
            // p_vehicle is read again instead of reusing onCreate's value, so a vehicle stored
            // since then is loaded; -1 is passed when none is stored.
            long vehicle = PreferenceManager.getDefaultSharedPreferences(activity).getLong("p_vehicle", -1L);
            app.runOnNetworkExecutor(new SettingsLoadTask(this, app.getRepository(), vehicle, getPreferenceScreen(), 0));
        }

        /**
         * DistanceUnit.MILES shows miles, and any other value, null included, shows km.
         */
        public final void updateDistanceUnitSummary(Preference preference) {
            preference.shouldCommit();
            Context context = activity.getApplicationContext();
            DistanceUnit unit = AppSettings.getDistanceUnit(context);
            int stringResourceId;
            if (DistanceUnit.MILES == unit) {
                Logger.debug("MainSettings", "Setting miles");
                stringResourceId = R.string.miles;
            }
            else {
                Logger.debug("MainSettings", "Setting km");
                stringResourceId = R.string.km;
            }
            preference.setSummary(stringResourceId);
            preference.shouldCommit();
        }
    }
}

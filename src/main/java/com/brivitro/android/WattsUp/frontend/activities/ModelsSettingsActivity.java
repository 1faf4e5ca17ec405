/*
 * Hosts a preference fragment that lists the models of one manufacturer. The activity swaps the
 * fragment into the content area and titles the action bar with the MANUFACTURER extra. The
 * fragment starts with an empty screen, queries the models on the network executor, and hands the
 * rows to ModelsListTask on the UI thread, which fills the screen.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.frontend.Main;

import java.util.List;

import app.callbacks.AppServices;
import app.callbacks.ModelsListTask;
import app.charger.model.Vehicle;
import logging.Logger;

/**
 * The vehicle models of one manufacturer (the MANUFACTURER extra); picking one stores it and
 * goes back to the settings.
 */
public class ModelsSettingsActivity extends AppServices {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("ModelsSettings", "ON CREATE");
        String manufacturer = getIntent().getStringExtra("MANUFACTURER");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, new ModelsSettingsFragment());
        transaction.commit();
        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        // Without an action bar or without the extra, the default title stays.
        if (ab != null && manufacturer != null) {
            ab.setTitle(manufacturer);
        }
    }

    public static final class ModelsSettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Activity activity = getActivity();
            PreferenceScreen prefScreen = getPreferenceManager().createPreferenceScreen(activity);
            // The empty screen is set at once, so the fragment has something to show before the
            // query returns and ModelsListTask has a screen to add rows to.
            setPreferenceScreen(prefScreen);
            String manufacturer = activity.getIntent().getStringExtra("MANUFACTURER");
            Main app = (Main) activity.getApplication();
            // The query runs on the network executor; the rows are added on the UI thread.
            app.runOnNetworkExecutor(() -> {
                // The extra goes straight to getByName on the charger DAO; a missing extra passes
                // null.
                List<Vehicle> vehicles = app.getRepository().database.getChargerDao().getByName(manufacturer);
                // The activity captured here is the one from onCreate, so the rows are posted to
                // it even if the query returns late.
                activity.runOnUiThread(new ModelsListTask(this, vehicles, prefScreen, activity, 0));
            });
        }
    }
}

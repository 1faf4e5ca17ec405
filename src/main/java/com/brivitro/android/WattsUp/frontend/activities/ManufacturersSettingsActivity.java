/*
 * Shows the manufacturers preference screen and passes a go-back-to-settings result up to its
 * caller. The activity installs a ManufacturersSettingsFragment and sets the action bar title. The
 * fragment inflates settings_manufacturers and queues MultiTaskRunnable variant 0 with the
 * fragment, app, activity and screen on the network executor.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;

import app.callbacks.AppServices;
import app.callbacks.MultiTaskRunnable;

import logging.Logger;

@SuppressLint("LogNotTimber")
public class ManufacturersSettingsActivity extends AppServices {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: request 1 returns RESULT_OK with GO_BACK_TO_SETTINGS true, so this activity
        // sets the same extra on its own RESULT_OK and finishes, handing the request on to
        // whatever started it. Any other result leaves the activity open.
        final boolean goBackToSettings = (requestCode == 1 && resultCode == RESULT_OK
                && data.getBooleanExtra("GO_BACK_TO_SETTINGS", false));
        if (goBackToSettings) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("GO_BACK_TO_SETTINGS", true);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); Logger.debug("ManufacturersSettings", "ON CREATE");

        // Display the fragment as the main content.
        FragmentManager mgr = getFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        ManufacturersSettingsFragment settingsFragment = new ManufacturersSettingsFragment();
        // Replacing the content area keeps a single fragment there.
        transaction.replace(android.R.id.content, settingsFragment);
        transaction.commit();

        // R.string.manufacturers is applied only when getSupportActionBar() returns non-null.
        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.manufacturers);
        }
    }


    public static final class ManufacturersSettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_manufacturers);
            PreferenceScreen prefScreen = getPreferenceScreen();
            Activity activity = getActivity();
            Main app = (Main) activity.getApplication();

            // Queued after inflation, so the task receives the filled screen.
            app.runOnNetworkExecutor(new MultiTaskRunnable(this, app, activity, prefScreen, 0));
        }

    }

}

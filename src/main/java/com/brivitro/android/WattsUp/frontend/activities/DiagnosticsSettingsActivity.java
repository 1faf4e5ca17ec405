/*
 * Shows the diagnostics preference screen. The activity swaps a DiagnosticsSettingsFragment into
 * the content area and sets the action bar title. The fragment inflates settings_diagnostics and
 * hands its screen, the activity and the application to a DiagnosticsSetupTask on the network
 * executor, so the screen is filled in off the main thread after it is built.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;

import app.callbacks.AppServices;
import callbacks.DiagnosticsSetupTask;

import logging.Logger;

@SuppressLint("LogNotTimber")
public class DiagnosticsSettingsActivity extends AppServices {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); Logger.debug("DiagSettingsAct", "ON CREATE");

        // Display the fragment as the main content.
        FragmentManager mgr = getFragmentManager();
        // The transaction replaces whatever already sits in android.R.id.content, so the fragment
        // is not stacked on top of an earlier one.
        FragmentTransaction transaction = mgr.beginTransaction();
        DiagnosticsSettingsFragment diagnosticsSettingsFragment = new DiagnosticsSettingsFragment();
        transaction.replace(android.R.id.content, diagnosticsSettingsFragment);
        transaction.commit();

        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        // R.string.diagnostics is applied only when getSupportActionBar() returns non-null.
        if (ab != null) {
            ab.setTitle(R.string.diagnostics);
        }
    }


    public static final class DiagnosticsSettingsFragment extends PreferenceFragment {

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_diagnostics);

            PreferenceScreen mainPrefScreen = getPreferenceScreen();
            Activity activity = getActivity();
            // The cast requires the application object to be Main, which supplies
            // runOnNetworkExecutor.
            Main app = (Main) activity.getApplication();

            // The task is queued only after addPreferencesFromResource, so getPreferenceScreen
            // already returns the inflated screen that the task receives.
            app.runOnNetworkExecutor(new DiagnosticsSetupTask(this, app, activity, mainPrefScreen, 0));
        }
    }

}

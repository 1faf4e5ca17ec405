/*
 * Click handler for a vehicle row that saves the vehicle's id, returns RESULT_OK with a flag to
 * its caller, and closes the models screen.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.charger.model.Vehicle;
import logging.Logger;

/**
 * A vehicle model in the settings: stores it as the user's vehicle ("p_vehicle") and goes back to
 * the main settings.
 */
public final class VehicleClickListener implements Preference.OnPreferenceClickListener {
    public final Activity activity;
    public final Vehicle vehicle;

    public VehicleClickListener(Activity activity, Vehicle vehicle) {
        this.activity = activity;
        this.vehicle = vehicle;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Logger.info("ModelsSettings", "Vehicle selected: " + vehicle.id + " " + vehicle.model);
        // commit writes synchronously, so the id is already stored when the activity finishes and
        // its caller reads the settings.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("p_vehicle", vehicle.id).commit();
        Intent result = new Intent();
        // The caller receives this extra in its result handling, in the same Intent as RESULT_OK.
        result.putExtra("GO_BACK_TO_SETTINGS", true);
        activity.setResult(Activity.RESULT_OK, result);
        // Finishing hands the result set above to the activity that started this one, which is why
        // setResult must come first.
        activity.finish();
        return true;
    }
}

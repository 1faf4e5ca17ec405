/*
 * Click handler for a manufacturer row that opens the models screen for that manufacturer and
 * waits for its result.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

/**
 * A manufacturer in the settings: opens its models.
 */
public final class ManufacturerClickListener implements Preference.OnPreferenceClickListener {
    public final Activity activity;
    public final String manufacturer;

    public ManufacturerClickListener(Activity activity, String manufacturer) {
        this.activity = activity;
        this.manufacturer = manufacturer;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, ModelsSettingsActivity.class);
        // The models screen reads this same MANUFACTURER extra both for its action bar title and
        // for its database query.
        intent.putExtra("MANUFACTURER", manufacturer);
        // Request code 1: ManufacturersSettingsActivity passes the result up to the settings.
        activity.startActivityForResult(intent, 1);
        // Returning true marks the click as handled, so no further click handling runs for this
        // preference.
        return true;
    }
}

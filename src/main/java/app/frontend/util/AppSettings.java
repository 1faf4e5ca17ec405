/*
 * Static readers and writers over PreferenceManager's default preferences. Every call reads them
 * afresh, so a change made elsewhere shows on the next call. Every key starts with "p_", and
 * writes use commit, which saves before it returns.
 */
package app.frontend.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.charger.model.ChargerOperatorEntity;
import app.charger.model.Vehicle;
import app.image.BitmapKey;
import app.image.ImageSize;
import app.tasks.DataRepository;
import app.tasks.FilterSettings;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import logging.Logger;

/**
 * The stored settings, all in the default shared preferences.
 */
public final class AppSettings {

    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * True until the first resume has written "p_prev_app_version". The first call also stores
     * "p_first_run", the time of the first start in seconds.
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences preferences = prefs(context);
        if (!preferences.contains("p_first_run")) {
            // Written only when missing, so the first stored value never changes; it is the
            // milliseconds divided by 1000 with the remainder dropped.
            preferences.edit().putLong("p_first_run", System.currentTimeMillis() / 1000).commit();
        }
        return preferences.getString("p_prev_app_version", null) == null;
    }

    /**
     * The "p_units" switch: miles when on, kilometres otherwise.
     */
    public static DistanceUnit getDistanceUnit(Context context) {
        return prefs(context).getBoolean("p_units", false) ? DistanceUnit.MILES : DistanceUnit.KM;
    }

    /**
     * The vehicle chosen in the settings, or null when none was chosen.
     */
    public static Vehicle getSelectedVehicle(DataRepository repository, Context context) {
        // -1 marks that no vehicle was chosen; any other stored id is looked up through the
        // database's DAO.
        long id = prefs(context).getLong("p_vehicle", -1L);
        if (id == -1L) {
            return null;
        }
        return repository.database.getChargerDao().getById(id);
    }

    public static boolean isTaxiOnly(Context context) {
        return prefs(context).getBoolean("p_taxi", false);
    }

    /**
     * The available-only filter: AVAILABLE when set, UNKNOWN (no filter) otherwise.
     */
    public static ChargerStatus getUnitStatusFilter(Context context) {
        // Stored as the status code; the loop maps it back to the enum, and a code no status has
        // falls back to UNKNOWN, the same as the default.
        int code = prefs(context).getInt("p_filter_unit_status", ChargerStatus.UNKNOWN.code);
        for (ChargerStatus status : ChargerStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ChargerStatus.UNKNOWN;
    }

    public static FilterSettings getFilterSettings(Context context) {
        SharedPreferences preferences = prefs(context);
        FilterSettings settings = new FilterSettings();
        // Missing keys give 0, 0 and false.
        settings.minPowerKw = preferences.getInt("p_filter_min_power", 0);
        settings.minConnectors = preferences.getInt("p_filter_unit_min_count", 0);
        settings.requireFeature = preferences.getBoolean("p_filter_contactless", false);
        return settings;
    }

    public static boolean isFilterActive(Context context) {
        SharedPreferences preferences = prefs(context);
        // Presence decides, not value: a key saved with its default value still makes the filter
        // count as active.
        return preferences.contains("p_filter_unit_status") || preferences.contains("p_filter_min_power")
                || preferences.contains("p_filter_unit_min_count") || preferences.contains("p_filter_contactless");
    }

    public static boolean wasCountryWarningShown(Context context, String countryCode) {
        // One flag per country code, e.g. "p_unsupported_country_warning_shown_FR" for "FR".
        return prefs(context).getBoolean("p_unsupported_country_warning_shown_" + countryCode, false);
    }

    public static String imageKey(ChargerOperatorEntity operator, ImageSize size) {
        // Example: operator id 42 and ROUND_ICON give "p_operator_image_42_ROUND_ICON", so each
        // operator and size has its own key.
        return "p_operator_image_" + operator.id + "_" + size.name();
    }

    /**
     * Forgets when the operator's image of that size was loaded, so it is loaded again.
     */
    public static void refreshImageUpdateTime(Context context, BitmapKey key) {
        // Removing the key also makes hasAllOperatorImages return false for that operator.
        prefs(context).edit().remove(imageKey(key.operator, key.size)).commit();
    }

    public static void markImageUpdated(Context context, BitmapKey key) {
        Logger.debug("Settings", "Operator image updated: " + key.operator + " " + key.size);
        // The value is the time in milliseconds; hasAllOperatorImages only checks that the key
        // exists.
        prefs(context).edit().putLong(imageKey(key.operator, key.size), System.currentTimeMillis()).commit();
    }

    public static boolean hasAllOperatorImages(Context context, ChargerOperatorEntity operator) {
        SharedPreferences preferences = prefs(context);
        // Every ImageSize needs its key; the loop stops at the first size without one.
        for (ImageSize size : ImageSize.values()) {
            if (!preferences.contains(imageKey(operator, size))) {
                return false;
            }
        }
        return true;
    }
}

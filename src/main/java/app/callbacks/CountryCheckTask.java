/*
 * Runs one of three pieces of main-screen work picked by kind. Kind 0 waits for country detection
 * and, for an unsupported country the user has not yet been warned about, posts a warning action
 * to the UI thread. Kind 1 empties the favourites list, and any other kind resets the journey
 * button. Only kind 0 touches the detector and settings; it blocks its thread while polling and
 * reaches the UI only through runOnUiThread.
 */
package app.callbacks;

import android.app.Activity;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import geo.CountryDetector;
import logging.Logger;
import charger.model.Country;
import app.background.ActionRunnable;
import app.frontend.util.AppSettings;

import java.util.Objects;

public final class CountryCheckTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public CountryCheckTask(MainActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity;

        switch (kind) {
            case 0:
                activity = this.activity;

                Objects.requireNonNull(activity);

                // wait until the country detector is available and ready
                while (true) {
                    // Polls every 50 ms with no limit, so the calling thread stays blocked until
                    // the shared detector exists and reports ready; an interruption during sleep
                    // is swallowed and the loop goes on.
                    if (BaseActivity.countryDetector != null && BaseActivity.countryDetector.isReady()) {
                        break;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }

                try {
                    String localeCountryCode = CountryDetector.getInstance().getCountryCode();
                    Country country = Country.fromCode(localeCountryCode);
                    boolean userWarningAccepted = AppSettings.wasCountryWarningShown(activity, localeCountryCode);
                    // The warning is shown only when the code maps to an unknown country and no
                    // earlier warning for that same code is recorded; otherwise just an info line
                    // is logged.
                    if (country.isKnown() || userWarningAccepted) {
                        Logger.info("MainActivity", "++ Country code " + localeCountryCode + " is fully supported or user was warned already.");
                    } else {
                        Logger.warning("MainActivity", "-- Country code " + localeCountryCode + " is not supported. Showing warning.");
                        activity.runOnUiThread(new ActionRunnable(activity, localeCountryCode, 3));
                    }
                } catch (IllegalAccessException e) {
                    Logger.error("MainActivity", "-- Couldn't determine the country.");
                }

                break;

            case 1:
                this.activity.favouritesList.removeAllViews();
                break;

            default:
                MainActivity.resetJourneyButton(this.activity);
                break;
        }
    }
}

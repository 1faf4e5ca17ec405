/*
 * run calls MainActivity.resetJourneyButton for the activity and then logs a warning; nothing is
 * retried and no data is touched here.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import logging.Logger;

/**
 * The automatic database update failed (kind 1): the journey button is idle again and the old data stays.
 */
public final class ChargerUpdater implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ChargerUpdater(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity.resetJourneyButton(activity);
        Logger.warn("MainActivity", "-- Automatic database update failed, the old data stays");
    }
}

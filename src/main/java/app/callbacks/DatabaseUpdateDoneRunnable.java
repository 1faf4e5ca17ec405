/*
 * Runs three home screen updates in order once the database update ends: the static journey-button
 * reset, then the recent destinations and the favourites mode are reloaded.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

/**
 * The automatic database update is done (kind 2): the journey button is idle again and the lists are loaded from the new data.
 */
public final class DatabaseUpdateDoneRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DatabaseUpdateDoneRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        MainActivity.resetJourneyButton(activity);
        activity.loadRecentDestinations();
        activity.refreshFavouritesMode();
    }
}

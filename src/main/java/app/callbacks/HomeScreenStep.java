/*
 * Runs one of two home screen steps chosen by kind: kind 1 removes every view from favouritesList,
 * and any other kind resets the journey button.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

/**
 * Home screen steps on the UI thread, by kind: 1 empties the news list before it is filled again, 2 the automatic database update stopped on an error: the journey button is idle again.
 */
public final class HomeScreenStep implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public HomeScreenStep(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 1:
                activity.favouritesList.removeAllViews();
                // Returning here keeps kind 1 from also resetting the journey button.
                return;
            default:
                MainActivity.resetJourneyButton(activity);
        }
    }
}

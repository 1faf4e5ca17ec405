/*
 * onResult passes the statuses pair to BindingRunnable kind 3 through runOnUiThread, whatever
 * thread calls it; runOnUiThread runs it at once if already on the UI thread and otherwise queues
 * it.
 */
package app.callbacks;

import android.util.Pair;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.background.BindingRunnable;
import util.ResultCallback;

/**
 * Statuses of a favourite charger (kind 1): shown in its row on the UI thread.
 */
public final class ChargeDetailListener implements ResultCallback<Pair> {
    public final MainActivity activity;
    public final int kind;

    public ChargeDetailListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(Pair statuses) {
        activity.runOnUiThread(new BindingRunnable(activity, statuses, 3));
    }
}

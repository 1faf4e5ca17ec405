/*
 * run reads both strings from the activity's resources when it runs, so they follow the current
 * locale, and shows them in a message dialog with the activity as context.
 */
package app.callbacks;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import com.brivitro.android.WattsUp.R;

import app.frontend.util.FrontendUtils;

/**
 * The Just Drive purchase needs a connection (kind 1): tells the user so.
 */
public final class ChargersWorker implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ChargersWorker(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FrontendUtils.showMessageDialog(activity.getString(R.string.no_internet),
                activity.getString(R.string.purchase_internet_required), activity);
    }
}

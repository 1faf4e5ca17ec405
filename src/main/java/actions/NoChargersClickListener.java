/*
 * A tap on the map's no-chargers panel queues a SliderRefreshTask of kind 0 for the activity
 * through its application's runInBackground, so the search runs again; the click handler itself
 * does no other work.
 */
package actions;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.map.actions.SliderRefreshTask;

/**
 * The "no chargers found" panel of the map (kind 2): a tap looks for chargers along the route
 * again.
 */
public final class NoChargersClickListener implements View.OnClickListener {
    public final MapActivity activity;
    public final int kind;

    public NoChargersClickListener(MapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.application.runInBackground(new SliderRefreshTask(activity, 0));
    }
}

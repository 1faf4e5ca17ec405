/*
 * Re-enables the route map's controls once a background thread finishes, reaching the views
 * through the thread's activity. Because it touches views, it must run on the Android UI thread.
 * It enables the overview, go, satellite and locate buttons and the charger slider, then sets the
 * two route buttons by state.
 */
package app.map.actions;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

public final class MapControlsUpdater implements Runnable {
    public final MapActivity.BackgroundThread owner;
    public final int state;

    public MapControlsUpdater(MapActivity.BackgroundThread owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        MapActivity.BackgroundThread thread = this.owner;
        int state = this.state;
        thread.activity.overviewButton.setEnabled(true);
        thread.activity.justGoButton.setEnabled(true);
        thread.activity.satelliteViewButton.setEnabled(true);
        thread.activity.locateButton.setEnabled(true);
        thread.activity.chargerSlider.setEnabled(true);
        // State 0 (short route shown) disables its button and 1 the alternative one; any other
        // state leaves both buttons as they were.
        if (state == 0) {
            thread.activity.shortRouteButton.setEnabled(false);
            thread.activity.alternativeRouteButton.setEnabled(true);
        } else if (state == 1) {
            thread.activity.shortRouteButton.setEnabled(true);
            thread.activity.alternativeRouteButton.setEnabled(false);
        }
        // Hidden in every state, including states other than 0 and 1.
        thread.activity.progressBar.setVisibility(View.GONE);
    }
}

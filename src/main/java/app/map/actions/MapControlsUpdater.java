package app.map.actions;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

/**
 * Re-enables the map controls after background work and hides the loading indicator as the last
 * step.
 */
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
        thread.this$0.refreshButton.setEnabled(true);
        thread.this$0.menuButton.setEnabled(true);
        thread.this$0.routeButton.setEnabled(true);
        thread.this$0.locateButton.setEnabled(true);
        thread.this$0.chargerSlider.setEnabled(true);
        // State 0 disables Previous and 1 disables Next; any other state leaves both buttons as
        // they were.
        if (state == 0) {
            thread.this$0.previousButton.setEnabled(false);
            thread.this$0.nextButton.setEnabled(true);
        } else if (state == 1) {
            thread.this$0.previousButton.setEnabled(true);
            thread.this$0.nextButton.setEnabled(false);
        }
        thread.this$0.loadingIndicator.setVisibility(View.GONE);
    }
}

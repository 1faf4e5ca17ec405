/*
 * Switches the no-chargers panel. When found is true it hides the slider progress bar and shows
 * the panel; otherwise it only hides the panel and leaves the progress bar as it is.
 */
package app.map.actions;

import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

public final class NoChargersPanelTask implements Runnable {
    public final MapActivity activity;
    public final boolean found;

    public NoChargersPanelTask(MapActivity activity, boolean found) {
        this.activity = activity;
        this.found = found;
    }

    @Override
    public void run() {
        if (found) {
            activity.findViewById(R.id.sliderProgressBar).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.noChargersFoundPanel).setVisibility(View.VISIBLE);
            return;
        } else {
            activity.findViewById(R.id.noChargersFoundPanel).setVisibility(View.INVISIBLE);
        }
    }
}

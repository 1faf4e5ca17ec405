/*
 * Opens the map toward a saved destination on click, through the activity's location check. The id
 * argument is -1 where ItemClickListener passes a charger's id, and the destination's name fills
 * the title slot.
 */
package app.callbacks;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.charger.model.DestinationEntity;

public final class LocationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final DestinationEntity item;

    public LocationClickListener(MainActivity activity, DestinationEntity item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        DestinationEntity destination = this.item;
        mainActivity.checkLocationAndRun(new NavigateToMapAction(mainActivity, -1L, destination.name, destination.latitude, destination.longitude));
    }
}

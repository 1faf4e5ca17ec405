/*
 * Opens the map screen aimed at one charger: the stored id, name and coordinates go into the
 * intent as the four DESTINATION extras, and the activity is started from the main activity. All
 * values are fixed at construction, so running it again repeats the same navigation.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import common.Action;

import java.util.Objects;

public final class NavigateToMapAction implements Action {

    public final MainActivity activity;
    public final long chargerId;
    public final String chargerName;
    public final double latitude;
    public final double longitude;

    public NavigateToMapAction(MainActivity activity, long chargerId, String chargerName, double latitude, double longitude) {
        this.activity = activity;
        this.chargerId = chargerId;
        this.chargerName = chargerName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        Context context = this.activity;

        Objects.requireNonNull(context);

        Intent intent = new Intent(context, MapActivity.class);
        // If a MapActivity is already in the task, the
        // activities above it are finished rather than another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id goes in as a long and the coordinates as doubles, so they must be read back with
        // the matching typed getters.
        intent.putExtra("DESTINATION_CHARGER_ID", chargerId);
        intent.putExtra("DESTINATION_NAME", chargerName);
        intent.putExtra("DESTINATION_LATITUDE", latitude);
        intent.putExtra("DESTINATION_LONGITUDE", longitude);

        context.startActivity(intent);
    }
}

/*
 * Receives a status Pair of charger id and status from the statuses worker and posts a
 * MarkerStatusUpdate to the UI thread. It looks up the charger's map icon. When the icon exists,
 * it resolves the operator from the icon label and loads that operator's pin bitmap into an
 * AtomicReference. The all-units-disabled result becomes the update's updateIcon flag, which adds
 * the taxi badge.
 */
package app.map.actions;

import android.util.Pair;

import app.charger.model.ChargerOperatorEntity;
import util.ResultCallback;
import app.frontend.util.FrontendUtils;
import app.mapview.MapIcon;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.concurrent.atomic.AtomicReference;

public final class StatusListener implements ResultCallback {
    public final FreeRoamActivity activity;

    public StatusListener(FreeRoamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        Pair statusPair = (Pair) obj;
        boolean roamingAllowed = activity.componentManager.areAllUnitsDisabled((Long) statusPair.first);
        MapIcon marker = this.activity.mapView.findIcon((Long) statusPair.first);
        AtomicReference ref = new AtomicReference<>(null);
        if (marker != null) {
            ChargerOperatorEntity cpo = ChargerOperatorEntity.findByJsonTitle(marker.label, this.activity.componentManager);
            ref.set(FrontendUtils.loadPinIcon(this.activity, this.activity.app, cpo));
        }
        this.activity.runOnUiThread(new MarkerStatusUpdate(this.activity, statusPair, marker, ref, roamingAllowed));
    }
}

/*
 * Applies one charger status change on the free-roam screen; StatusListener builds it and posts it
 * to the UI thread. The status Pair holds the charger id first and the status second. The
 * directions panel is always updated. When a marker exists, its pin bitmap from iconRef gets a
 * colored status badge, plus a taxi badge when updateIcon is set, and the map icon is refreshed.
 */
package app.map.actions;

import android.graphics.Bitmap;
import android.util.Pair;

import charger.model.ChargerStatus;
import logging.Logger;
import app.mapview.MapIcon;
import app.mapview.MarkerBitmaps;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.concurrent.atomic.AtomicReference;

public final class MarkerStatusUpdate implements Runnable {
    public final FreeRoamActivity activity;
    public final MapIcon marker;
    public final Pair statusPair;
    public final AtomicReference iconRef;
    public final boolean updateIcon;

    public MarkerStatusUpdate(FreeRoamActivity activity, Pair statusPair, MapIcon marker, AtomicReference iconRef, boolean updateIcon) {
        this.activity = activity;
        this.statusPair = statusPair;
        this.marker = marker;
        this.iconRef = iconRef;
        this.updateIcon = updateIcon;
    }

    @Override
    public final void run() {
        this.activity.directionsPanel.updateChargerStatus((Long) this.statusPair.first, (ChargerStatus) this.statusPair.second);
        if (marker != null) {
            // The badge is drawn on the pin freshly loaded into iconRef, not on the marker's
            // current bitmap; iconRef is only filled when the marker exists.
            Bitmap bitmap = MarkerBitmaps.addColoredBadge(activity, (Bitmap) iconRef.get(), (ChargerStatus) statusPair.second);
            if (updateIcon) {
                bitmap = MarkerBitmaps.addTaxiBadge(activity, bitmap);
            }
            marker.bitmap = bitmap;
            Logger.info("FreeRoamActivity", "Status update: " + statusPair.first + ", " + statusPair.second);
            activity.mapView.updateIcon(marker);
        } else {
            Logger.warn("FreeRoamActivity", "Status update failed, map icon was null.");
        }
    }
}

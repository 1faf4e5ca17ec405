/*
 * Base class that builds charger map markers. It wraps the bitmap and position in a MapIcon, sets
 * the id, and uses ResultConsumer mode 1 as the click listener. For taxi chargers it adds a taxi
 * badge and prefixes the label with "taxi-". The label is the operator's safeName, so operator
 * must not be null.
 */
package app.map.actions;

import android.graphics.Bitmap;

import app.callbacks.AppServices;
import app.callbacks.ResultConsumer;
import app.charger.model.ChargerOperatorEntity;
import app.mapview.MapIcon;
import app.mapview.MarkerBitmaps;
import routing.GpsPoint;

public abstract class MapMarkerFactory extends AppServices {
    public final MapIcon createMarker(Bitmap bitmap, long id, GpsPoint position, boolean isTaxi, ChargerOperatorEntity operator) {
        StringBuilder sb;
        MapIcon marker = new MapIcon(bitmap, position);
        if (isTaxi) {
            marker.bitmap = MarkerBitmaps.addTaxiBadge(this, marker.bitmap);
            sb = new StringBuilder("taxi-");
            sb.append(operator.safeName);
        } else {
            sb = new StringBuilder(operator.safeName);
        }
        marker.label = sb.toString();
        marker.id = id;
        marker.clickListener = new ResultConsumer(this, 1);
        return marker;
    }
}

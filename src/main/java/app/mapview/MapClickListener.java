/*
 * Turns a map click into an icon click by finding the rendered feature under the click, reading
 * its numeric iconId property and calling the click listener of each icon in the view with that
 * id.
 */
package app.mapview;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.brivitro.android.WattsUp.frontend.components.map.MapboxView;

import logging.Logger;

import java.util.List;

/**
 * Notifies the click listener of the icon that was clicked on the map.
 */
public final class MapClickListener implements MapboxMap.OnMapClickListener {
    public final MapboxView mapView;

    public MapClickListener(MapboxView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final boolean onMapClick(LatLng point) {
        Logger.debug("MapboxView", "Map clicked! "+point);
        // queryRenderedFeatures takes screen coordinates, so the geographic click point is first
        // projected to pixels.
        PointF screenPoint = mapView.mapboxMap.projection.toScreenLocation(point);
        List<Feature> features = mapView.mapboxMap.queryRenderedFeatures(screenPoint);
        // -1 means no icon; the first feature carrying a numeric iconId wins and later ones are
        // not read.
        long iconId = -1;
        for (Feature feature : features) {
            Number value = feature.getNumberProperty("iconId");
            if (value != null) {
                iconId = value.longValue();
                break;
            }
        }
        // Only positive ids dispatch, so an icon with id 0, the default for one built from a
        // bitmap and position, never receives clicks.
        if (iconId > 0) {
            // The loop does not stop at a match, so every icon sharing the id has its listener
            // called.
            synchronized (mapView.lock) {
                for (MapIcon icon : mapView.icons) {
                    if (iconId == icon.id) {
                        if (icon.clickListener != null) {
                            icon.clickListener.onResult(icon.id);
                        }
                    }
                }
            }
        }
        // Returning true tells the map SDK the click was handled, so other click listeners on the
        // map are not called.
        return true;
    }
}

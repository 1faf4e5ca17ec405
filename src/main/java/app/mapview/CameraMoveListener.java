/*
 * Copies the map's camera target into the view's cameraPosition field whenever the camera moves.
 */
package app.mapview;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.brivitro.android.WattsUp.frontend.components.map.MapboxView;

import logging.Logger;

/**
 * Stores the new camera target as the map view's camera position.
 */
public final class CameraMoveListener implements MapboxMap.OnCameraMoveListener {
    public final MapboxView mapView;

    public CameraMoveListener(MapboxView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onCameraMove() {
        // Moves before the map is ready are ignored; after that each move converts the SDK target
        // with toCoordinate and logs it at verbose level.
        if (mapView.isMapReady()) {
            mapView.cameraPosition = mapView.toCoordinate(mapView.mapboxMap.getCameraPosition().target);
            Logger.verbose("MapboxView", "Map moved to position: "+mapView.cameraPosition);
        }
    }
}

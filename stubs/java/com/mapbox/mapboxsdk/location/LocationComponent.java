// Stands in for com.mapbox.mapboxsdk.location.LocationComponent (Maps SDK). The app activates it by
// writing its fields itself: the map, transform, options, location engine and its request and
// callback, compass engine, layer, camera and animator controllers, stale state, the initialized,
// layer-ready and enabled flags, and the map click, stale, camera and layer listeners.
package com.mapbox.mapboxsdk.location;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Transform;

public final class LocationComponent {
    public final MapboxMap mapboxMap;
    public final Transform transform;
    public LocationComponentOptions options;
    public LocationEngine locationEngine;
    public LocationEngineRequest locationEngineRequest;
    public final LocationEngineCallback<LocationEngineResult> currentLocationEngineListener =
            new LocationEngineCallback<LocationEngineResult>() {
                @Override
                public void onSuccess(LocationEngineResult result) {
                }

                @Override
                public void onFailure(Exception exception) {
                }
            };
    public LocationComponentCompassEngine compassEngine;
    public LocationLayerController locationLayerController;
    public LocationCameraController locationCameraController;
    public LocationAnimatorCoordinator locationAnimatorCoordinator;
    public StaleStateManager staleStateManager;
    public boolean isComponentInitialized;
    public boolean isLayerReady;
    public boolean isEnabled;
    public boolean pulsing;

    public final MapboxMap.OnMapClickListener onMapClickListener = new MapboxMap.OnMapClickListener() {
        @Override
        public boolean onMapClick(LatLng point) {
            // No location click listeners are registered here, so a click is never consumed.
            return false;
        }
    };
    public final Object onMapLongClickListener = new Object();
    public final OnLocationStaleListener onLocationStaleListener = new OnLocationStaleListener() {
        @Override
        public void onStaleStateChange(boolean isStale) {
            if (locationLayerController != null) locationLayerController.stale = isStale;
        }
    };
    public final Object onCameraMoveInvalidateListener = new Object();
    public final Object cameraTrackingChangedListener = new Object();
    public final Object renderModeChangedListener = new Object();
    public final Object stylingListener = new Object();

    public LocationComponent(MapboxMap mapboxMap, Transform transform) {
        this.mapboxMap = mapboxMap;
        this.transform = transform;
    }

    public final void checkActivationState() {
        if (!isComponentInitialized) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the "
                    + "LocationComponent#activateLocationComponent overloads before calling this method.");
        }
    }

    /** The puck layer is ready once the component is activated on a loaded style. */
    public final void onLocationLayerStart() {
        if (isComponentInitialized && mapboxMap.getStyle() != null) isLayerReady = true;
    }

    /** setCameraMode(mode, zoom while tracking, tilt while tracking). */
    public final void setCameraMode(int mode, Double zoom, Double tilt) {
        checkActivationState();
        locationCameraController.cameraMode = mode;
        if (locationCameraController.isTracking() && (zoom != null || tilt != null)) {
            mapboxMap.moveCamera(new com.mapbox.mapboxsdk.camera.CameraUpdateFactory.CameraPositionUpdate(-1d, null,
                    tilt != null ? tilt : -1d, zoom != null ? zoom : -1d, null));
        }
    }

    public final void setLocationEngine(LocationEngine engine) {
        checkActivationState();
        if (locationEngine != null) locationEngine.removeLocationUpdates(currentLocationEngineListener);
        // The new engine is only stored here; the SDK's component also requests location updates
        // from it once the layer is ready and the component is enabled.
        locationEngine = engine;
    }

    public final void setRenderMode(int renderMode) {
        checkActivationState();
        if (locationLayerController != null) locationLayerController.renderMode = renderMode;
    }

    public final void startPulsingLocationCircle() {
        // Only the flag changes and nothing pulses, unlike the SDK, which animates the circle.
        pulsing = true;
    }

    public final void stopPulsingLocationCircle() {
        pulsing = false;
    }

    public final void updateMapWithOptions(LocationComponentOptions options) {
        this.options = options;
    }
}

// Stands in for com.mapbox.mapboxsdk.maps.UiSettings (Maps SDK): gesture and ornament switches kept in
// memory.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    public boolean rotateGesturesEnabled = true;
    public boolean tiltGesturesEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean doubleTapGesturesEnabled = true;
    public boolean quickZoomGesturesEnabled = true;
    public boolean compassEnabled = true;
    public boolean logoEnabled = true;
    public boolean attributionEnabled = true;

    /**
     * Only stores the flag here; the Maps SDK also shows or hides the ornament.
     */
    public final void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public final void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public final void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }
}

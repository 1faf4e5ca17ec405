// Stands in for com.mapbox.mapboxsdk.maps.UiSettings (Maps SDK, obfuscated d0_2): gesture and
// ornament switches kept in memory (k rotate, l tilt, m zoom, n scroll, p double tap, q quick zoom).
package com.mapbox.mapboxsdk.maps;

public final class d0_2 {
    public boolean k = true;
    public boolean l = true;
    public boolean m = true;
    public boolean n = true;
    public boolean p = true;
    public boolean q = true;
    public boolean compassEnabled = true;
    public boolean logoEnabled = true;
    public boolean attributionEnabled = true;

    /** setAttributionEnabled. */
    public final void f(boolean enabled) {
        attributionEnabled = enabled;
    }

    /** setCompassEnabled. */
    public final void h(boolean enabled) {
        compassEnabled = enabled;
    }

    /** setLogoEnabled. */
    public final void k(boolean enabled) {
        logoEnabled = enabled;
    }
}

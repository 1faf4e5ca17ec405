// Stands in for com.mapbox.mapboxsdk.location.LocationComponent (Maps SDK, obfuscated h_2). The app
// activates it by writing its fields itself: a map, b transform, c options, e engine, f engine request,
// g engine callback, i compass, j layer, k camera, l animators, u stale state, o initialized,
// p layer ready, q enabled; F/G map click and long-click listeners, H stale listener, I/K/L/M the
// camera and layer listeners.
package com.mapbox.mapboxsdk.location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.Transform;
import com.mapbox.mapboxsdk.maps.w;

public final class h_2 {
    public final w a;
    public final Transform b;
    public j_2 c;
    public l1.o_2 e;
    public w3.e_2 f;
    public final Object g = new Object();
    public i_2 i;
    public k_2 j;
    public f_2 k;
    public e_2 l;
    public z_2 u;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean pulsing;

    public final w.k_2 F = new w.k_2() {
        @Override
        public boolean a(LatLng point) {
            // No location click listeners are registered here, so a click is never consumed.
            return false;
        }
    };
    public final Object G = new Object();
    public final OnLocationStaleListener H = new OnLocationStaleListener() {
        @Override
        public void a(boolean isStale) {
            if (j != null) j.stale = isStale;
        }
    };
    public final Object I = new Object();
    public final Object K = new Object();
    public final Object L = new Object();
    public final Object M = new Object();

    public h_2(w mapboxMap, Transform transform) {
        this.a = mapboxMap;
        this.b = transform;
    }

    /** checkActivationState. */
    public final void b() {
        if (!o) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the "
                    + "LocationComponent#activateLocationComponent overloads before calling this method.");
        }
    }

    /** onLocationLayerStart: the puck layer is ready once the component is activated on a loaded style. */
    public final void c() {
        if (o && a.i() != null) p = true;
    }

    /** setCameraMode(mode, zoom while tracking, tilt while tracking). */
    public final void g(int mode, Double zoom, Double tilt) {
        b();
        k.a = mode;
        if (k.isTracking() && (zoom != null || tilt != null)) {
            a.j(new com.mapbox.mapboxsdk.camera.a_2.b_2(-1d, null, tilt != null ? tilt : -1d,
                    zoom != null ? zoom : -1d, null));
        }
    }

    /** setLocationEngine. */
    public final void i(l1.o_2 engine) {
        b();
        if (e != null) e.b(g);
        e = engine;
    }

    /** setRenderMode(NORMAL). */
    public final void j() {
        b();
        if (j != null) j.renderMode = 18;
    }

    /** startPulsingLocationCircle. */
    public final void k() {
        pulsing = true;
    }

    /** stopPulsingLocationCircle. */
    public final void l() {
        pulsing = false;
    }

    /** updateMapWithOptions. */
    public final void r(j_2 options) {
        c = options;
    }
}

// Stands in for com.mapbox.mapboxsdk.location.LocationAnimatorCoordinator (Maps SDK, obfuscated e_2):
// g tracking animation multiplier, j compass animation, k accuracy animation.
package com.mapbox.mapboxsdk.location;

import com.mapbox.mapboxsdk.maps.Projection;

public final class e_2 {
    public final Projection projection;
    public final Object animatorSetProvider;
    public final n animatorProvider;
    public float g = 1.1f;
    public boolean j = true;
    public boolean k = true;

    public e_2(Projection projection, Object animatorSetProvider, n animatorProvider) {
        this.projection = projection;
        this.animatorSetProvider = animatorSetProvider;
        this.animatorProvider = animatorProvider;
    }
}

// Stands in for com.mapbox.mapboxsdk.location.LocationAnimatorCoordinator (Maps SDK): the
// tracking animation multiplier and whether the compass and accuracy animate.
package com.mapbox.mapboxsdk.location;

import com.mapbox.mapboxsdk.maps.Projection;

public final class LocationAnimatorCoordinator {
    public final Projection projection;
    public final MapboxAnimatorSetProvider animatorSetProvider;
    public final MapboxAnimatorProvider animatorProvider;
    public float durationMultiplier = 1.1f;
    public boolean compassAnimationEnabled = true;
    public boolean accuracyAnimationEnabled = true;

    public LocationAnimatorCoordinator(Projection projection, MapboxAnimatorSetProvider animatorSetProvider,
            MapboxAnimatorProvider animatorProvider) {
        this.projection = projection;
        this.animatorSetProvider = animatorSetProvider;
        this.animatorProvider = animatorProvider;
    }
}

// Stands in for com.mapbox.mapboxsdk.location.OnLocationStaleListener (Maps SDK): told when the last
// location goes stale or fresh.
package com.mapbox.mapboxsdk.location;

public interface OnLocationStaleListener {
    void onStaleStateChange(boolean isStale);
}

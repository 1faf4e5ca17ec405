// Stands in for com.mapbox.mapboxsdk.location.MapboxAnimatorSetProvider (Maps SDK): the shared
// starter of the puck's animator sets; nothing animates here.
package com.mapbox.mapboxsdk.location;

public final class MapboxAnimatorSetProvider {
    public static MapboxAnimatorSetProvider INSTANCE;
}

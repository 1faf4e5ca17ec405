// Stands in for com.mapbox.mapboxsdk.location.MapboxAnimatorProvider (Maps SDK): the
// shared provider of the puck's animators; nothing animates here.
package com.mapbox.mapboxsdk.location;

public final class MapboxAnimatorProvider {
    public static MapboxAnimatorProvider INSTANCE;
}

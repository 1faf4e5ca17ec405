// Stands in for com.mapbox.mapboxsdk.location.MapboxAnimatorProvider (Maps SDK, obfuscated n): the
// shared provider (a) of the puck's animators; nothing animates here.
package com.mapbox.mapboxsdk.location;

public final class n {
    public static n a;
}

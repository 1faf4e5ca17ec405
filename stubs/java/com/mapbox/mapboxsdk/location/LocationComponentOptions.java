// Stands in for com.mapbox.mapboxsdk.location.LocationComponentOptions (Maps SDK): stale
// state and its timeout (ms), the animation settings and the pulse; the builder sets the puck drawables.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public final class LocationComponentOptions {
    public boolean enableStaleState = true;
    public long staleStateTimeout = 30000L;
    public float trackingAnimationDurationMultiplier = 1.1f;
    public boolean compassAnimationEnabled = true;
    public boolean accuracyAnimationEnabled = true;
    public boolean pulseEnabled;
    public int foregroundDrawableStale = -1;
    public int foregroundDrawable = -1;

    /** The options of the default style. */
    public static LocationComponentOptions createFromAttributes(Context context) {
        // The context is ignored and the defaults are returned; the SDK reads the style attributes
        // from the context's theme.
        return new LocationComponentOptions();
    }

    public static final class Builder {
        public final LocationComponentOptions base;
        public int foregroundDrawableStale;
        public int foregroundDrawable;

        public Builder(LocationComponentOptions options) {
            this.base = options;
            this.foregroundDrawableStale = options.foregroundDrawableStale;
            this.foregroundDrawable = options.foregroundDrawable;
        }

        public final LocationComponentOptions build() {
            LocationComponentOptions built = new LocationComponentOptions();
            built.enableStaleState = base.enableStaleState;
            built.staleStateTimeout = base.staleStateTimeout;
            built.trackingAnimationDurationMultiplier = base.trackingAnimationDurationMultiplier;
            built.compassAnimationEnabled = base.compassAnimationEnabled;
            built.accuracyAnimationEnabled = base.accuracyAnimationEnabled;
            built.pulseEnabled = base.pulseEnabled;
            built.foregroundDrawableStale = foregroundDrawableStale;
            built.foregroundDrawable = foregroundDrawable;
            return built;
        }
    }
}

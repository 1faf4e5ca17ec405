// Stands in for com.mapbox.mapboxsdk.location.LocationComponentOptions (Maps SDK, obfuscated j_2):
// B enable stale state, C stale timeout (ms), M tracking animation multiplier, N compass animation,
// O accuracy animation, P pulse; the builder b_2 sets e (stale puck drawable) and i (puck drawable).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public final class j_2 {
    public boolean B = true;
    public long C = 30000L;
    public float M = 1.1f;
    public boolean N = true;
    public boolean O = true;
    public boolean P;
    public int foregroundDrawableStale = -1;
    public int foregroundDrawable = -1;

    /** createFromAttributes(context, default style). */
    public static j_2 b(Context context) {
        return new j_2();
    }

    public static final class b_2 {
        public final j_2 base;
        public int e;
        public int i;

        public b_2(j_2 options) {
            this.base = options;
            this.e = options.foregroundDrawableStale;
            this.i = options.foregroundDrawable;
        }

        public final j_2 a() {
            j_2 built = new j_2();
            built.B = base.B;
            built.C = base.C;
            built.M = base.M;
            built.N = base.N;
            built.O = base.O;
            built.P = base.P;
            built.foregroundDrawableStale = e;
            built.foregroundDrawable = i;
            return built;
        }
    }
}

// Stands in for com.mapbox.mapboxsdk.location.StaleStateManager (Maps SDK, obfuscated z_2): a enabled,
// b listener, c handler, d stale, e delay; b(stale) sets the state, a() restarts the stale timer.
package com.mapbox.mapboxsdk.location;

import android.os.Handler;
import android.os.Looper;

public final class z_2 {
    public boolean a;
    public final OnLocationStaleListener b;
    public final Handler c = new Handler(Looper.getMainLooper());
    public boolean d;
    public long e;

    public z_2(OnLocationStaleListener listener, j_2 options) {
        this.b = listener;
        this.a = options.B;
        this.e = options.C;
    }

    public final void b(boolean stale) {
        if (stale != d) {
            d = stale;
            if (a) b.a(stale);
        }
    }

    public final void a() {
        c.removeCallbacksAndMessages(null);
        c.sendMessageDelayed(c.obtainMessage(1, new Runnable() {
            @Override
            public void run() {
                b(true);
            }
        }), e);
    }
}

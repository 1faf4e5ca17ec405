// Stands in for com.mapbox.mapboxsdk.location.StaleStateManager (Maps SDK): whether it
// is enabled, its listener and handler, the stale state and the delay; postTheCallback restarts the stale
// timer.
package com.mapbox.mapboxsdk.location;

import android.os.Handler;
import android.os.Looper;

public final class StaleStateManager {
    public boolean isEnabled;
    public final OnLocationStaleListener innerOnLocationStaleListeners;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isStale;
    public long delayTime;

    public StaleStateManager(OnLocationStaleListener listener, LocationComponentOptions options) {
        this.innerOnLocationStaleListeners = listener;
        this.isEnabled = options.enableStaleState;
        this.delayTime = options.staleStateTimeout;
    }

    public final void setState(boolean stale) {
        if (stale != isStale) {
            isStale = stale;
            if (isEnabled) innerOnLocationStaleListeners.onStaleStateChange(stale);
        }
    }

    public final void postTheCallback() {
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(1, new Runnable() {
            @Override
            public void run() {
                setState(true);
            }
        }), delayTime);
    }
}

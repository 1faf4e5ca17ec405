/*
 * Single-method callback; the fix is typed Object, so implementations cast it.
 */
package app.listeners;

/**
 * Receives each new location fix (an android.location.Location).
 */
public interface LocationCallback {
    void onLocationChanged(Object location);
}

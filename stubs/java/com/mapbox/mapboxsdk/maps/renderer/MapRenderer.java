// Stands in for com.mapbox.mapboxsdk.maps.renderer.MapRenderer (Maps SDK): no GL thread runs here; it
// keeps whether rendering is paused.
package com.mapbox.mapboxsdk.maps.renderer;

public class MapRenderer {
    public boolean paused;
    public boolean destroyed;

    public void onStart() {
        paused = false;
    }

    /**
     * Only sets a flag; no render thread is paused here.
     */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onStop() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
    }
}

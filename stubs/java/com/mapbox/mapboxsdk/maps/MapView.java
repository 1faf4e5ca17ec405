// Stands in for com.mapbox.mapboxsdk.maps.MapView (Maps SDK). No renderer runs here: the view draws a
// plain background, keeps the map (l), its pending ready callbacks (i.a), the gesture listener lists
// (w) and the renderer state (p) in memory, and turns a tap into a map click.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    public w l;
    public final MapCallback i = new MapCallback();
    public MapRenderer p;
    public final MapGestureDetector w = new MapGestureDetector();
    public final List<f_2> cameraDidChangeListeners = new ArrayList<>();
    public boolean destroyed;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEA));
    }

    public final void onCreate(Bundle savedInstanceState) {
        p = new MapRenderer();
        final w map = new w(this);
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_cameraPosition")) {
            double[] saved = savedInstanceState.getDoubleArray("mapbox_cameraPosition");
            map.d.position = new CameraPosition(new LatLng(saved[0], saved[1]), saved[2], saved[3], saved[4],
                    new double[4]);
        }
        // The map becomes ready on the next pass of the main loop, as with a real surface.
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                l = map;
                List<z_2> callbacks = new ArrayList<>(i.a);
                i.a.clear();
                for (z_2 callback : callbacks) callback.g(map);
            }
        });
    }

    public final void onStart() {
        if (p != null) p.onStart();
    }

    public final void onResume() {
        if (p != null) p.onResume();
    }

    public final void onPause() {
        if (p != null) p.onPause();
    }

    public final void onStop() {
        if (p != null) p.onStop();
    }

    public final void onSaveInstanceState(Bundle outState) {
        if (l != null) {
            CameraPosition camera = l.e();
            outState.putDoubleArray("mapbox_cameraPosition", new double[]{camera.target.latitude,
                    camera.target.longitude, camera.zoom, camera.tilt, camera.bearing});
        }
    }

    public final void onLowMemory() {
    }

    public final void onDestroy() {
        destroyed = true;
        i.a.clear();
        if (p != null) p.onDestroy();
    }

    public final void addOnCameraDidChangeListener(f_2 listener) {
        cameraDidChangeListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (l == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LatLng point = l.c.d(new PointF(event.getX(), event.getY()));
            for (Object listener : new ArrayList<>(w.f)) {
                if (((w.k_2) listener).a(point)) break;
            }
        }
        return true;
    }

    /** The map's ready callbacks waiting for the map (MapView.MapCallback). */
    public static final class MapCallback {
        public final List<z_2> a = new ArrayList<>();
    }

    /** Gesture listener lists: f map clicks, g long clicks, j rotations (MapGestureDetector). */
    public static final class MapGestureDetector {
        public final List<Object> f = new ArrayList<>();
        public final List<Object> g = new ArrayList<>();
        public final List<w.n> j = new ArrayList<>();
    }

    /** MapboxMap's handle on its view's gesture listeners (GesturesManagerInteractionListener). */
    public static final class c_2 {
        public final MapView this$0;

        public c_2(MapView view) {
            this.this$0 = view;
        }
    }

    /** OnCameraDidChangeListener. */
    public interface f_2 {
        void d(boolean animated);
    }
}

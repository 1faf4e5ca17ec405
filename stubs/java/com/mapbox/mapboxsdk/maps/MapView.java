// Stands in for com.mapbox.mapboxsdk.maps.MapView (Maps SDK). No renderer runs here: the view draws a
// plain background, keeps the map, its pending ready callbacks, the gesture listener lists and the
// renderer state in memory, and turns a tap into a map click.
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
    public MapboxMap mapboxMap;
    public final MapCallback mapCallback = new MapCallback();
    public MapRenderer mapRenderer;
    public final MapGestureDetector mapGestureDetector = new MapGestureDetector();
    public final List<OnCameraDidChangeListener> cameraDidChangeListeners = new ArrayList<>();
    public boolean destroyed;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEA));
    }

    public final void onCreate(Bundle savedInstanceState) {
        mapRenderer = new MapRenderer();
        final MapboxMap map = new MapboxMap(this);
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_cameraPosition")) {
            double[] saved = savedInstanceState.getDoubleArray("mapbox_cameraPosition");
            map.transform.position = new CameraPosition(new LatLng(saved[0], saved[1]), saved[2], saved[3], saved[4],
                    new double[4]);
        }
        // The map becomes ready on the next pass of the main loop, as with a real surface.
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                mapboxMap = map;
                List<OnMapReadyCallback> callbacks = new ArrayList<>(mapCallback.onMapReadyCallbackList);
                mapCallback.onMapReadyCallbackList.clear();
                for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
            }
        });
    }

    public final void onStart() {
        if (mapRenderer != null) mapRenderer.onStart();
    }

    public final void onResume() {
        if (mapRenderer != null) mapRenderer.onResume();
    }

    public final void onPause() {
        if (mapRenderer != null) mapRenderer.onPause();
    }

    public final void onStop() {
        if (mapRenderer != null) mapRenderer.onStop();
    }

    public final void onSaveInstanceState(Bundle outState) {
        if (mapboxMap != null) {
            CameraPosition camera = mapboxMap.getCameraPosition();
            outState.putDoubleArray("mapbox_cameraPosition", new double[]{camera.target.latitude,
                    camera.target.longitude, camera.zoom, camera.tilt, camera.bearing});
        }
    }

    /**
     * Does nothing in this stub; the SDK passes the call on to its native map to free memory.
     */
    public final void onLowMemory() {
    }

    public final void onDestroy() {
        destroyed = true;
        mapCallback.onMapReadyCallbackList.clear();
        if (mapRenderer != null) mapRenderer.onDestroy();
    }

    public final void addOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
        cameraDidChangeListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapboxMap == null) return super.onTouchEvent(event);
        // Any ACTION_UP counts as a click here, even at the end of a drag or fling; the SDK's
        // gesture detector reports a click only for a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LatLng point = mapboxMap.projection.fromScreenLocation(new PointF(event.getX(), event.getY()));
            for (Object listener : new ArrayList<>(mapGestureDetector.onMapClickListenerList)) {
                if (((MapboxMap.OnMapClickListener) listener).onMapClick(point)) break;
            }
        }
        return true;
    }

    /** The map's ready callbacks waiting for the map. */
    public static final class MapCallback {
        public final List<OnMapReadyCallback> onMapReadyCallbackList = new ArrayList<>();
    }

    /** Gesture listener lists: map clicks, long clicks, rotations. */
    public static final class MapGestureDetector {
        public final List<Object> onMapClickListenerList = new ArrayList<>();
        public final List<Object> onMapLongClickListenerList = new ArrayList<>();
        public final List<MapboxMap.OnRotateListener> onRotateListenerList = new ArrayList<>();
    }

    /** MapboxMap's handle on its view's gesture listeners. */
    public static final class GesturesManagerInteractionListener {
        public final MapView this$0;

        public GesturesManagerInteractionListener(MapView view) {
            this.this$0 = view;
        }
    }

    public interface OnCameraDidChangeListener {
        void onCameraDidChange(boolean animated);
    }
}

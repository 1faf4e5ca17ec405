// Stands in for com.mapbox.mapboxsdk.maps.MapboxMap (Maps SDK): camera (through the Transform), projection,
// UI settings, location component, style and listeners, in memory.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    /** Radius around a tap in which a rendered symbol counts as hit, in dp. */
    public static final float TOUCH_RADIUS_DP = 20f;

    public final MapView view;
    public final UiSettings uiSettings = new UiSettings();
    public final Projection projection;
    public final Transform transform;
    public final Object onGesturesManagerInteractionListener;
    public final LocationComponent locationComponent;
    public final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    public Style style;

    public MapboxMap(MapView view) {
        this.view = view;
        this.projection = new Projection(this, view);
        this.transform = new Transform(this);
        this.onGesturesManagerInteractionListener = new MapView.GesturesManagerInteractionListener(view);
        this.locationComponent = new LocationComponent(this, transform);
    }

    public final CameraPosition getCameraPosition() {
        return transform.position;
    }

    /** The loaded style, or null while none is fully loaded. */
    public final Style getStyle() {
        return style != null && style.fullyLoaded ? style : null;
    }

    /** Loads the style on the next pass of the main loop and then calls back. */
    public final void setStyle(String uri, final Style.OnStyleLoaded callback) {
        final Style next = new Style(uri);
        style = next;
        view.setBackgroundColor(next.backgroundColor());
        view.post(new Runnable() {
            @Override
            public void run() {
                if (style != next || view.destroyed) return;
                next.fullyLoaded = true;
                if (callback != null) callback.onStyleLoaded(next);
            }
        });
    }

    public final void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    /** Camera moves here end at once, so none is running. */
    public final void cancelTransitions() {
    }

    public final void moveCamera(CameraUpdate update) {
        transform.animateCamera(this, update, 0, null);
    }

    public final void easeCamera(CameraUpdate update) {
        transform.animateCamera(this, update, 300, null);
    }

    /** Point features of the symbol layers drawn around a view pixel. */
    public final List<Feature> queryRenderedFeatures(PointF pixel) {
        List<Feature> result = new ArrayList<>();
        Style loaded = getStyle();
        if (loaded == null) return result;
        // This stub searches a 20 dp square around the pixel and keeps only Point features of
        // GeoJSON sources; the SDK queries the exact pixel and returns rendered features of every
        // geometry type.
        float radius = TOUCH_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        RectF box = new RectF(pixel.x - radius, pixel.y - radius, pixel.x + radius, pixel.y + radius);
        List<Layer> layers = new ArrayList<>(loaded.layers.values());
        for (int i = layers.size() - 1; i >= 0; i--) {
            Source source = loaded.sources.get(layers.get(i).sourceId);
            if (!(source instanceof GeoJsonSource)) continue;
            for (Feature feature : ((GeoJsonSource) source).features()) {
                Geometry geometry = feature.geometry();
                if (!(geometry instanceof Point)) continue;
                Point point = (Point) geometry;
                PointF at = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                if (box.contains(at.x, at.y)) result.add(feature);
            }
        }
        return result;
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnRotateListener {
        void onRotateBegin();

        void onRotate();

        void onRotateEnd();
    }
}

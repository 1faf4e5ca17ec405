// Stands in for com.mapbox.mapboxsdk.maps.MapboxMap (Maps SDK, obfuscated w): camera (through the
// Transform d), projection c, UI settings b, location component j, style and listeners, in memory.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.h_2;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

public final class w {
    /** Radius around a tap in which a rendered symbol counts as hit, in dp. */
    public static final float TOUCH_RADIUS_DP = 20f;

    public final MapView view;
    public final d0_2 b = new d0_2();
    public final Projection c;
    public final Transform d;
    public final Object f;
    public final h_2 j;
    public final List<d_2> cameraMoveListeners = new ArrayList<>();
    public a0_2 style;

    public w(MapView view) {
        this.view = view;
        this.c = new Projection(this, view);
        this.d = new Transform(this);
        this.f = new MapView.c_2(view);
        this.j = new h_2(this, d);
    }

    /** getCameraPosition. */
    public final CameraPosition e() {
        return d.position;
    }

    /** getStyle: the loaded style, or null while none is fully loaded. */
    public final a0_2 i() {
        return style != null && style.f ? style : null;
    }

    /** setStyle: loads the style on the next pass of the main loop and then calls back. */
    public final void p(String uri, final a0_2.b_2 callback) {
        final a0_2 next = new a0_2(uri);
        style = next;
        view.setBackgroundColor(next.backgroundColor());
        view.post(new Runnable() {
            @Override
            public void run() {
                if (style != next || view.destroyed) return;
                next.f = true;
                if (callback != null) callback.a(next);
            }
        });
    }

    /** addOnCameraMoveListener. */
    public final void a(d_2 listener) {
        cameraMoveListeners.add(listener);
    }

    /** cancelTransitions: camera moves here end at once, so none is running. */
    public final void k() {
    }

    /** moveCamera. */
    public final void j(r4.a_2 update) {
        d.a(this, update, 0, null);
    }

    /** easeCamera. */
    public final void b(r4.a_2 update) {
        d.a(this, update, 300, null);
    }

    /** queryRenderedFeatures: point features of the symbol layers drawn around a view pixel. */
    public final List<Feature> m(PointF pixel) {
        List<Feature> result = new ArrayList<>();
        a0_2 loaded = i();
        if (loaded == null) return result;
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
                PointF at = c.i(new LatLng(point.latitude(), point.longitude()));
                if (box.contains(at.x, at.y)) result.add(feature);
            }
        }
        return result;
    }

    /** OnCameraMoveListener. */
    public interface d_2 {
        void c();
    }

    /** OnMapClickListener. */
    public interface k_2 {
        boolean a(LatLng point);
    }

    /** OnRotateListener: begin, rotate, end. */
    public interface n {
        void a();

        void b();

        void c();
    }
}

// Stands in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory (Maps SDK, obfuscated a_2) and its
// updates: a_3 fits bounds, b_2 sets a position (-1/null keeps a value), c_2 zooms to a level.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.w;

public final class a_2 {
    /** Top padding of the camera, in pixels. */
    public static r4.a_2 b(double top) {
        return new b_2(-1d, null, -1d, -1d, new double[]{0d, top, 0d, 0d});
    }

    /** Tilt of the camera, in degrees. */
    public static r4.a_2 c(double tilt) {
        return new b_2(-1d, null, tilt, -1d, null);
    }

    public static final class a_3 implements r4.a_2 {
        public final LatLngBounds bounds;
        public final int[] padding;

        public a_3(LatLngBounds bounds, int left, int top, int right, int bottom) {
            this.bounds = bounds;
            this.padding = new int[]{left, top, right, bottom};
        }

        @Override
        public final CameraPosition a(w mapboxMap) {
            // The zoom at which the box fills the view less the padding, centred in it.
            Projection projection = mapboxMap.c;
            double width = Math.max(1, projection.width() - padding[0] - padding[2]);
            double height = Math.max(1, projection.height() - padding[1] - padding[3]);
            double[] nw = projection.project(bounds.latitudeNorth, bounds.longitudeWest, 0);
            double[] se = projection.project(bounds.latitudeSouth, bounds.longitudeEast, 0);
            double spanX = Math.max(1e-9, Math.abs(se[0] - nw[0]));
            double spanY = Math.max(1e-9, Math.abs(se[1] - nw[1]));
            double zoom = Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2);
            double[] pad = new double[]{padding[0], padding[1], padding[2], padding[3]};
            return new CameraPosition(bounds.getCenter(), zoom, -1d, -1d, pad);
        }
    }

    public static final class b_2 implements r4.a_2 {
        public final double bearing;
        public final LatLng target;
        public final double tilt;
        public final double zoom;
        public final double[] padding;

        public b_2(double bearing, LatLng target, double tilt, double zoom, double[] padding) {
            this.bearing = bearing;
            this.target = target;
            this.tilt = tilt;
            this.zoom = zoom;
            this.padding = padding;
        }

        @Override
        public final CameraPosition a(w mapboxMap) {
            return new CameraPosition(target, zoom, tilt, bearing, padding);
        }
    }

    public static final class c_2 implements r4.a_2 {
        public final double zoom;

        public c_2(double zoom) {
            this.zoom = zoom;
        }

        @Override
        public final CameraPosition a(w mapboxMap) {
            return new CameraPosition(null, zoom, -1d, -1d, null);
        }
    }
}

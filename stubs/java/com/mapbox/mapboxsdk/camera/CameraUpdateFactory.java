// Stands in for com.mapbox.mapboxsdk.camera.CameraUpdateFactory (Maps SDK) and its updates:
// CameraBoundsUpdate fits bounds, CameraPositionUpdate sets a position (-1/null keeps a value),
// ZoomUpdate zooms to a level.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {
    /** Padding of the camera, in pixels. */
    public static CameraUpdate paddingTo(double left, double top, double right, double bottom) {
        return new CameraPositionUpdate(-1d, null, -1d, -1d, new double[]{left, top, right, bottom});
    }

    /** Tilt of the camera, in degrees. */
    public static CameraUpdate tiltTo(double tilt) {
        return new CameraPositionUpdate(-1d, null, tilt, -1d, null);
    }

    public static final class CameraBoundsUpdate implements CameraUpdate {
        public final LatLngBounds bounds;
        public final int[] padding;

        public CameraBoundsUpdate(LatLngBounds bounds, int left, int top, int right, int bottom) {
            this.bounds = bounds;
            this.padding = new int[]{left, top, right, bottom};
        }

        @Override
        public final CameraPosition getCameraPosition(MapboxMap mapboxMap) {
            // The zoom at which the box fills the view less the padding, centred in it.
            Projection projection = mapboxMap.projection;
            double width = Math.max(1, projection.width() - padding[0] - padding[2]);
            double height = Math.max(1, projection.height() - padding[1] - padding[3]);
            double[] nw = projection.project(bounds.latitudeNorth, bounds.longitudeWest, 0);
            double[] se = projection.project(bounds.latitudeSouth, bounds.longitudeEast, 0);
            double spanX = Math.max(1e-9, Math.abs(se[0] - nw[0]));
            double spanY = Math.max(1e-9, Math.abs(se[1] - nw[1]));
            // Worked out here from the projection, not by the SDK's native camera-for-bounds call:
            // 1000 free pixels over a zoom-0 span of 250 give log2(4) = 2, when the height ratio
            // is no smaller.
            double zoom = Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2);
            double[] pad = new double[]{padding[0], padding[1], padding[2], padding[3]};
            return new CameraPosition(bounds.getCenter(), zoom, -1d, -1d, pad);
        }
    }

    public static final class CameraPositionUpdate implements CameraUpdate {
        public final double bearing;
        public final LatLng target;
        public final double tilt;
        public final double zoom;
        public final double[] padding;

        public CameraPositionUpdate(double bearing, LatLng target, double tilt, double zoom, double[] padding) {
            this.bearing = bearing;
            this.target = target;
            this.tilt = tilt;
            this.zoom = zoom;
            this.padding = padding;
        }

        @Override
        public final CameraPosition getCameraPosition(MapboxMap mapboxMap) {
            // A null target stays null here, whereas the SDK fills it from the map's current
            // camera.
            return new CameraPosition(target, zoom, tilt, bearing, padding);
        }
    }

    public static final class ZoomUpdate implements CameraUpdate {
        public final double zoom;

        public ZoomUpdate(double zoom) {
            this.zoom = zoom;
        }

        @Override
        public final CameraPosition getCameraPosition(MapboxMap mapboxMap) {
            // Absolute zoom only; the SDK's ZoomUpdate can also zoom in, out or by a step from the
            // current zoom.
            return new CameraPosition(null, zoom, -1d, -1d, null);
        }
    }
}

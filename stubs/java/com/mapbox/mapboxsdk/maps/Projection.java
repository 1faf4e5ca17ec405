// Stands in for com.mapbox.mapboxsdk.maps.Projection (Maps SDK): plain Web Mercator between the
// camera and view pixels.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class Projection {
    /** Tile size of the vector styles, in density-independent pixels. */
    public static final double TILE_SIZE = 512d;
    public static final double MAX_LATITUDE = 85.051128779806589d;

    public final MapboxMap mapboxMap;
    public final MapView mapView;

    public Projection(MapboxMap map, MapView view) {
        this.mapboxMap = map;
        this.mapView = view;
    }

    public final float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public final int width() {
        return mapView.getWidth();
    }

    public final int height() {
        return mapView.getHeight();
    }

    /** World pixel (x, y) of a position at the given zoom. */
    public final double[] project(double latitude, double longitude, double zoom) {
        double size = TILE_SIZE * Math.pow(2, zoom) * density();
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (longitude + 180d) / 360d * size;
        double y = (0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private double[] center(CameraPosition camera) {
        double[] p = camera.padding != null ? camera.padding : new double[4];
        double cx = p[0] + (width() - p[0] - p[2]) / 2d;
        double cy = p[1] + (height() - p[1] - p[3]) / 2d;
        return new double[]{cx, cy};
    }

    /** The position under a view pixel. */
    public final LatLng fromScreenLocation(PointF point) {
        // Tilt is ignored here and in toScreenLocation; the SDK's projection accounts for the
        // camera's pitch.
        CameraPosition camera = mapboxMap.getCameraPosition();
        double size = TILE_SIZE * Math.pow(2, camera.zoom) * density();
        double[] t = project(camera.target.latitude, camera.target.longitude, camera.zoom);
        double[] c = center(camera);
        double dx = point.x - c[0];
        double dy = point.y - c[1];
        double angle = Math.toRadians(camera.bearing);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        double x = t[0] + rx;
        double y = t[1] + ry;
        double longitude = x / size * 360d - 180d;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /** The view pixel of a position. */
    public final PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double[] t = project(camera.target.latitude, camera.target.longitude, camera.zoom);
        double[] p = project(latLng.latitude, latLng.longitude, camera.zoom);
        double[] c = center(camera);
        double dx = p[0] - t[0];
        double dy = p[1] - t[1];
        double angle = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (c[0] + rx), (float) (c[1] + ry));
    }
}

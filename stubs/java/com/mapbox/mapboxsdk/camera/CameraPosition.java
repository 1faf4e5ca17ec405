// Stands in for com.mapbox.mapboxsdk.camera.CameraPosition (Maps SDK): target, zoom, tilt, bearing and
// padding of the map camera; -1 (or null) in an update means "keep the current value".
package com.mapbox.mapboxsdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Arrays;

/**
 * No equals or hashCode here, so positions compare by identity, unlike the Maps SDK's
 * CameraPosition, which compares its fields.
 */
public final class CameraPosition implements Parcelable {
    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;
    public final double[] padding;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.padding = padding;
    }

    public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel in) {
            LatLng target = new LatLng(in.readDouble(), in.readDouble());
            return new CameraPosition(target, in.readDouble(), in.readDouble(), in.readDouble(), in.createDoubleArray());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(target.latitude);
        out.writeDouble(target.longitude);
        out.writeDouble(zoom);
        out.writeDouble(tilt);
        out.writeDouble(bearing);
        out.writeDoubleArray(padding);
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing + ", Tilt:" + tilt
                + ", Padding:" + Arrays.toString(padding);
    }
}

// Stands in for com.mapbox.mapboxsdk.geometry.VisibleRegion (Maps SDK, obfuscated u4.a_2): the four
// screen corners on the map (h far-left, i far-right, j near-left, k near-right) and their bounds.
package u4;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class a_2 {
    public final LatLng h;
    public final LatLng i;
    public final LatLng j;
    public final LatLng k;
    public final LatLngBounds l;

    public a_2(LatLng farLeft, LatLng farRight, LatLng nearLeft, LatLng nearRight, LatLngBounds bounds) {
        this.h = farLeft;
        this.i = farRight;
        this.j = nearLeft;
        this.k = nearRight;
        this.l = bounds;
    }
}

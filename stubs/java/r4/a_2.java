// Stands in for com.mapbox.mapboxsdk.camera.CameraUpdate (Maps SDK, obfuscated r4.a_2): computes the
// camera position to move to from the map's current one.
package r4;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.w;

public interface a_2 {
    CameraPosition a(w mapboxMap);
}

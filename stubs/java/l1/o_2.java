// Stands in for com.mapbox.android.core.location.LocationEngine (Mapbox core, obfuscated l1.o_2): the
// Android LocationManager engine; b(callback) = removeLocationUpdates.
package l1;

import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public final class o_2 {
    public final LocationManager locationManager;
    public final List<Object> callbacks = new ArrayList<>();

    public o_2(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final void b(Object callback) {
        callbacks.remove(callback);
    }
}

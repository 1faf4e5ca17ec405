// Stands in for an R8-merged static helper class of libraries (a1.d_2): h = androidx.room.util.StringUtil.appendPlaceholders (room-runtime 2.6.1), P/S = org.joda.time.field.FieldUtils.safeAdd/safeToInt (joda-time), x = Mapbox PropertyFactory.iconAllowOverlap; each hands on to the real method or its stand-in.
package a1;

import androidx.room.util.StringUtil;

import org.joda.time.field.FieldUtils;

public final class d_2 {

    private d_2() {
    }

    public static void h(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }

    public static long P(long first, long second) {
        return FieldUtils.safeAdd(first, second);
    }

    /** Mapbox PropertyFactory.iconAllowOverlap. */
    public static com.mapbox.mapboxsdk.style.layers.PropertyValue<Boolean> x(boolean allow) {
        return new com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue<>("icon-allow-overlap", allow);
    }

    public static int S(long value) {
        return FieldUtils.safeToInt(value);
    }
}

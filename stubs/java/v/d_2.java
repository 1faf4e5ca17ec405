// Stand-in for kotlin.jvm.internal.Intrinsics under its obfuscated name, with the statics R8 merged
// into the same class (J: the analytics holder Main sets once; K: the styleable ColorView reads,
// index 0 its colour; l: LocationEngineProvider.getBestLocationEngine; p: the image loader's
// memory-cache removal).
package v;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import metrics.Metrics;

public final class d_2 {
    public static Metrics J;
    public static final int[] K = {android.R.attr.color};

    /** checkNotNullParameter(value, name) */
    public static void i(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNullExpressionValue(value, expression) */
    public static void h(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Mapbox LocationEngineProvider.getBestLocationEngine(context). */
    public static com.mapbox.android.core.location.LocationEngine l(android.content.Context context) {
        return com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(context.getApplicationContext());
    }

    /** areEqual(first, second) */
    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Drops the bitmap decoded from path out of the loader's pool, so the next load reads the file again. */
    public static void p(String path, Map<String, ?> pool) {
        synchronized (pool) {
            pool.remove(path);
        }
    }
}

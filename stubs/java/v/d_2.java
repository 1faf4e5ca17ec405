// Stand-in for statics R8 merged into one class, under the obfuscated name the code uses (v.d_2):
// J the analytics holder Main sets once; K the styleable ColorView reads, index 0 its colour;
// l LocationEngineProvider.getBestLocationEngine; p the image loader's memory-cache removal.
package v;

import java.util.Map;

import metrics.Metrics;

public final class d_2 {
    public static Metrics J;
    public static final int[] K = {android.R.attr.color};

    /** Mapbox LocationEngineProvider.getBestLocationEngine(context). */
    public static com.mapbox.android.core.location.LocationEngine l(android.content.Context context) {
        return com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(context.getApplicationContext());
    }

    /** Drops the bitmap decoded from path out of the loader's pool, so the next load reads the file again. */
    public static void p(String path, Map<String, ?> pool) {
        synchronized (pool) {
            pool.remove(path);
        }
    }
}

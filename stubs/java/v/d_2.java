// Stand-in for statics R8 merged into one class, under the obfuscated name the code uses (v.d_2):
// J the analytics holder Main sets once; p the image loader's memory-cache removal.
package v;

import java.util.Map;

import metrics.Metrics;

public final class d_2 {
    public static Metrics J;

    /** Drops the bitmap decoded from path out of the loader's pool, so the next load reads the file again. */
    public static void p(String path, Map<String, ?> pool) {
        synchronized (pool) {
            pool.remove(path);
        }
    }
}

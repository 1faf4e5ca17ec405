// Stands in for timber.log.Timber (obfuscated ea.a_2): a holds the planted trees; d logs a debug
// message to each. b_2 is Timber.Tree, whose b logs a Throwable. With no tree planted nothing is logged.
package ea;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    public static final List<b_2> a = new CopyOnWriteArrayList<>();

    public static void d(String message) {
        for (b_2 tree : a) tree.log(Log.DEBUG, message, null);
    }

    public abstract static class b_2 {
        public abstract void log(int priority, String message, Throwable t);

        public final void b(Throwable t) {
            log(Log.ERROR, null, t);
        }
    }
}

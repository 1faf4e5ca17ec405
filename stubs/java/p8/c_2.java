// Stand-in for okhttp3.internal.Util (timeout check) under its obfuscated name.
package p8;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public final class c_2 {
    /** checkDuration("timeout", millis, MILLISECONDS) */
    public static int b(long millis) {
        return Util.checkDuration("timeout", millis, TimeUnit.MILLISECONDS);
    }
}

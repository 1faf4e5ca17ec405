// Stands in for an R8-merged static helper class of libraries (a1.d_2) as the purchase flow's trial-length sums
// call it: P/S = org.joda.time.field.FieldUtils.safeAdd/safeToInt (joda-time); each hands on to the real method.
package a1;

import org.joda.time.field.FieldUtils;

public final class d_2 {

    private d_2() {
    }

    public static long P(long first, long second) {
        return FieldUtils.safeAdd(first, second);
    }

    public static int S(long value) {
        return FieldUtils.safeToInt(value);
    }
}

// Stands in for Joda-Time's Days under its obfuscated name (d9.g_2): shared instances for 0 to 7
// days (i..p) and for the largest (q) and smallest (r) counts.
package d9;

public class g_2 extends e9.h_2 {
    public static final g_2 i = new g_2(0);
    public static final g_2 j = new g_2(1);
    public static final g_2 k = new g_2(2);
    public static final g_2 l = new g_2(3);
    public static final g_2 m = new g_2(4);
    public static final g_2 n = new g_2(5);
    public static final g_2 o = new g_2(6);
    public static final g_2 p = new g_2(7);
    public static final g_2 q = new g_2(Integer.MAX_VALUE);
    public static final g_2 r = new g_2(Integer.MIN_VALUE);

    /**
     * Joda-Time's Days hides its constructor; here it is public.
     */
    public g_2(int days) {
        super(days);
    }
}

/*
 * Night mode constants numbered from 1. values builds them by counting, so it relies on the
 * numbers staying consecutive from 1.
 */
package nightmode;

/**
 * The app's night modes as int constants: 1 light, 2 dark, 3 follow the system.
 */
public final class NightModes {

    public static final int LIGHT = 1;
    public static final int DARK = 2;
    public static final int FOLLOW_SYSTEM = 3;

    /**
     * The first count modes, in order.
     */
    public static int[] values(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            // values(2) gives {1, 2}. A count above 3 yields numbers with no constant, and a
            // negative count throws.
            modes[i] = i + 1;
        }
        return modes;
    }
}

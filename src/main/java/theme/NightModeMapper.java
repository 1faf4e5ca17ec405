/*
 * Converts a NightModes constant to preference value 1, 2 or 3 with a switch. Any other mode
 * throws IllegalArgumentException naming that mode, so each new night mode needs its own case
 * here.
 */
package theme;

import nightmode.NightModes;

/**
 * Maps a night mode to the value the "p_dark_mode" list preference stores for it.
 */
public final class NightModeMapper {

    public static int preferenceValue(int mode) {
        switch (mode) {
            case NightModes.LIGHT:
                return 1;
            case NightModes.DARK:
                return 2;
            case NightModes.FOLLOW_SYSTEM:
                return 3;
            default:
                throw new IllegalArgumentException("Unknown night mode: " + mode);
        }
    }
}

/*
 * Sends each message to Logger.debug under the Metrics tag.
 */
package debug;

import logging.Logger;

/**
 * Debug messages of the analytics set-up.
 */
public final class DebugLog {

    public static void log(String message) {
        Logger.debug("Metrics", message);
    }
}

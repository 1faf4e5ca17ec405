/*
 * Maps status text from charger data to a fixed set of states, each carrying a code, a rank and
 * the strings that name it. parse looks text up against those aliases and logs the outcome, and
 * isRankedBelow orders states by rank.
 */
package charger.model;

import logging.Logger;

public enum ChargerStatus {

    UNKNOWN(0, -99, "unknown"),
    LOADING(1, 0),
    AVAILABLE(10, 10, "op", "available", "Operative"),
    IN_USE(20, 3, "in-use", "In Use", "OCCUPIED", "Charging", "INUSE"),
    NOT_OPERATIONAL(100, 0, "not-op", "Out of service", "OUT_OF_SERVICE", "OutOfService", "UNAVAILABLE",
            "FAULT", "BLOCKED", "Inoperative", "OUTOFORDER", "REMOVED");

    public int code;
    public int rank;
    public String[] aliases;

    ChargerStatus(int code, int rank, String...aliases) {
        this.code = code;
        this.rank = rank;
        this.aliases = aliases;
    }

    /**
     * Checks constants in declaration order and returns the first alias that matches
     * case-insensitively, so "occupied" gives IN_USE; null or unmatched text gives UNKNOWN, and
     * LOADING, having no aliases, is never returned.
     */
    public static ChargerStatus parse(String str) {
        Logger.log("ChargerUnitStatus", "Parsing string: " + str);
        for (ChargerStatus status : values()) {
            for (String alias : status.aliases) {
                if (alias.equalsIgnoreCase(str)) {
                    Logger.log("ChargerUnitStatus", "+ String recognized as: " + status);
                    return status;
                }
            }
        }
        Logger.log("ChargerUnitStatus", "- String not recognized");
        return UNKNOWN;
    }

    public final boolean isRankedBelow(ChargerStatus status) {
        // Compares rank, not code: IN_USE (3) is below AVAILABLE (10), and UNKNOWN (-99) is below
        // every other state.
        return rank < status.rank;
    }

}

/*
 * Builds a single connector's status URL whose path depends on the mode given at construction,
 * inserting the ids unchanged. The mode is also written to the log.
 */
package app.updaters;

import app.statusupdate.SimpleUpdater;

import logging.Logger;

/**
 * mode 0 asks the status API under the network's own path; any other mode under the path shared
 * by the networks of the second kind.
 */
public final class ModeUpdater extends SimpleUpdater {
    public final int mode;

    public ModeUpdater(int mode) {
        this.mode = mode;
    }

    @Override
    public final String buildUrl(String cpoId, String connectorId) {
        Logger.log("ModeUpdater", "Forming url string (mode " + mode + ") ...");
        // Only 0 selects path a; modes 1, 2 or -1 all select path b.
        return "https://www.status-api.example/api/status-mode-" + (mode == 0 ? "a" : "b") + "/" + cpoId + "/" + connectorId;
    }
}

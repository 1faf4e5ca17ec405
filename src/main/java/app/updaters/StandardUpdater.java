/*
 * Builds a single connector's status URL on the standard path, inserting the CPO id and connector
 * id unchanged, and logs first.
 */
package app.updaters;

import app.statusupdate.SimpleUpdater;

import logging.Logger;

public final class StandardUpdater extends SimpleUpdater {
    @Override
    public final String buildUrl(String cpoId, String connectorId) {
        Logger.log("StandardUpdater", "Forming url string ...");
        return "https://www.status-api.example/api/status-standard/" + cpoId + "/" + connectorId;
    }
}

/*
 * Builds a single connector's status URL on the generic path, inserting the CPO id and connector
 * id unchanged, and logs first.
 */
package app.updaters;

import app.statusupdate.SimpleUpdater;

import logging.Logger;

public final class GenericUpdater extends SimpleUpdater {
    @Override
    public final String buildUrl(String cpoId, String connectorId) {
        Logger.log("GenericUpdater", "Forming url string ...");
        return "https://www.status-api.example/api/status-generic/" + cpoId + "/" + connectorId;
    }
}

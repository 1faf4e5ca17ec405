/*
 * Builds a status URL path from the unit id, prefixed with polar-, and the connector id.
 */
package app.statusupdate;

import logging.Logger;

public final class PolarUpdater extends SimpleUpdater {
    @Override
    public final String buildUrl(String cpoId, String connectorId) {
        Logger.log("PolarUpdater", "Forming url string ...");
        return "https://www.status-api.example/api/status-polar/polar-" + cpoId + "/" + connectorId;
    }
}

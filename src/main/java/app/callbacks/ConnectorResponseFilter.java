/*
 * Built for one in-use response; matches tests each candidate against it and asks the manager for
 * the candidate's connector type.
 */
package app.callbacks;

import app.pipeline.StatusUpdateManager;
import app.pipeline.UpdaterResponses;

/**
 * Second pass of StatusUpdateManager.adjustResponses: picks the other DC connectors of the unit
 * whose DC connector is in use, as they share its power.
 */
public final class ConnectorResponseFilter implements UpdaterResponses.ResponseFilter {
    public final StatusUpdateManager manager;
    public final UpdaterResponses.Response inUse;

    public ConnectorResponseFilter(StatusUpdateManager manager, UpdaterResponses.Response inUse) {
        this.manager = manager;
        this.inUse = inUse;
    }

    @Override
    public final boolean matches(UpdaterResponses.Response candidate) {
        // The type lookup runs last, and only for other connectors of the same unit. For example,
        // with unit U where A is in use, B is DC and C is AC, only B matches.
        return candidate.unitCpoId.equals(inUse.unitCpoId) && !candidate.connectorId.equals(inUse.connectorId)
                && manager.resolveConnectorType(candidate).isDc();
    }
}

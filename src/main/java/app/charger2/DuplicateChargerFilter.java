/*
 * Matches responses of the same unit as the in-use one but with another connector; the in-use
 * response itself never matches.
 */
package app.charger2;

import app.pipeline.StatusUpdateManager;
import app.pipeline.UpdaterResponses;

/**
 * First pass of StatusUpdateManager.adjustResponses: picks every other connector of the unit whose
 * DC connector is in use, as the unit charges one vehicle at a time.
 */
public final class DuplicateChargerFilter implements UpdaterResponses.ResponseFilter {
    public final StatusUpdateManager manager;
    public final UpdaterResponses.Response inUse;

    public DuplicateChargerFilter(StatusUpdateManager manager, UpdaterResponses.Response inUse) {
        this.manager = manager;
        this.inUse = inUse;
    }

    @Override
    public final boolean matches(UpdaterResponses.Response candidate) {
        // With unit A connector 1 in use, A/2 matches while A/1 and B/2 do not; a null unitCpoId
        // on the candidate throws NullPointerException.
        return candidate.unitCpoId.equals(inUse.unitCpoId) && !candidate.connectorId.equals(inUse.connectorId);
    }
}

/*
 * run turns the vehicle's connector types into IdNamePair entries and asks the StatusUpdateManager
 * for the charger's compatible statuses. The answer goes to a ChargerResultCallback tied to the
 * same dialog and charger id.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.List;

import app.charger.model.IdNamePair;
import app.charger2.ChargerResultCallback;
import app.charger2.SelectChargersDialog;
import app.pipeline.StatusUpdateManager;
import charger.model.ConnectorType;

/**
 * Loads the statuses of one charger of the charger selection dialog (kind 1) for the vehicle's
 * connectors, and shows them in its entry.
 */
public final class ChargerLoadTask implements Runnable {
    public final SelectChargersDialog dialog;
    public final StatusUpdateManager manager;
    public final long chargerId;
    public final List<ConnectorType> connectors;
    public final int kind;

    public ChargerLoadTask(SelectChargersDialog dialog, StatusUpdateManager manager, long chargerId, List<ConnectorType> connectors, int kind) {
        this.dialog = dialog;
        this.manager = manager;
        this.chargerId = chargerId;
        this.connectors = connectors;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List<IdNamePair> types = new ArrayList<>();
        for (ConnectorType connector : connectors) {
            // Each entry pairs connector.code with connector.name(); an empty connector list still
            // sends an empty list.
            types.add(new IdNamePair(connector.code, connector.name()));
        }
        // This task does not switch threads; the manager decides where the callback runs.
        manager.fetchCompatibleStatuses(chargerId, types, new ChargerResultCallback(dialog, chargerId));
    }
}

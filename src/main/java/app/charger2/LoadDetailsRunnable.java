/*
 * Gathers a charger's details on the thread that runs it and hands them to the UI thread. It reads
 * the charger and its operator from the dialog's repository and stores both on the dialog. It then
 * builds the property entries, posts the favourite state and queues ActionRunnable kind 7 with the
 * entries.
 */
package app.charger2;

import java.util.HashSet;
import java.util.Set;

import app.background.ActionRunnable;
import app.charger.model.ChargePointEntity;
import app.data.ChargerInfo;
import app.frontend.util.FrontendUtils;
import app.tasks.DataRepository;
import charger.model.ChargerFeature;

/**
 * Loads a charger info dialog's charger, operator and properties (kind 0, worker thread), then
 * shows them on the UI thread through ActionRunnable kind 7.
 */
public final class LoadDetailsRunnable implements Runnable {
    public final ChargerInfoDialog dialog;
    public final int kind;

    public LoadDetailsRunnable(ChargerInfoDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChargerInfoDialog dialog = this.dialog;
        DataRepository repository = dialog.repository;
        ChargePointEntity charger = repository.getChargerById(dialog.chargerId);
        dialog.charger = charger;
        dialog.chargerDetails = repository.getOperator(charger);
        // A HashSet keeps no order, so the code that shows the rows decides their order; power and
        // connectors are always added, the other entries only when they apply.
        Set<ChargerInfo> properties = new HashSet<>();
        properties.add(new ChargerInfo(ChargerFeature.POWER, Integer.toString(repository.getPower(charger.id))));
        properties.add(new ChargerInfo(ChargerFeature.CONNECTORS,
                FrontendUtils.getConnectorSummary(dialog.getContext(), repository, charger.id)));
        // Contactless is decided from the charger's units as a whole; the text is fixed, not taken
        // from the data.
        if (repository.hasContactless(repository.getUnits(charger.id))) {
            properties.add(new ChargerInfo(ChargerFeature.CONTACTLESS, "Contactless payment"));
        }
        String helpline = dialog.chargerDetails.helpline;
        // The helpline is added only when it is neither null nor empty; notes follow the same rule
        // below.
        if (helpline != null && !helpline.isEmpty()) {
            properties.add(new ChargerInfo(ChargerFeature.PHONE_NUMBER, helpline));
        }
        if (charger.notes != null && !charger.notes.isEmpty()) {
            properties.add(new ChargerInfo(ChargerFeature.NOTES, charger.notes));
        }
        // The favourite state is posted before the properties are queued.
        dialog.postStatusUpdate(repository.isFavourite(charger.id));
        dialog.getOwnerActivity().runOnUiThread(new ActionRunnable(dialog, properties, 7));
    }
}

/*
 * Runs one of three small jobs chosen by kind, and also serves as a response filter. As an action,
 * kind 0 shows a nearest-charger dialog seeded with a location, kind 1 appends a charger to a
 * selection dialog, and other kinds copy that dialog's charger ids into a supplied list. As a
 * filter, the target and payload must instead be a status manager and an expected response, and
 * the kind is ignored.
 */
package app.callbacks;

import app.charger.ChargerModel;
import app.charger2.NearestChargerDialog;
import app.charger2.SelectChargersDialog;
import common.Action;
import logging.Logger;
import app.pipeline.StatusUpdateManager;
import app.pipeline.UpdaterResponses;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import routing.GpsPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DispatchTask implements Action, UpdaterResponses.ResponseFilter {
	public final int kind;
	public final Object target;
	public final Object payload;

	/**
	 * Target must be a StatusUpdateManager and payload the expected response. A candidate needs a
	 * supported connector type, the same unitCpoId and another connectorId.
	 */
	@Override
	public final boolean matches(UpdaterResponses.Response candidate) {
		StatusUpdateManager manager = (StatusUpdateManager) target;
		UpdaterResponses.Response expected = (UpdaterResponses.Response) payload;
		// The connector-type check runs first, so a candidate with an unsupported type is rejected
		// before its ids are compared.
		return manager.resolveConnectorType(candidate).isSupported()
				   && candidate.unitCpoId.equals(expected.unitCpoId)
				   && !candidate.connectorId.equals(expected.connectorId);
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				MainActivity activity = (MainActivity) target;
				GpsPoint location = (GpsPoint) payload;
				Objects.requireNonNull(activity);
				NearestChargerDialog dialog = new NearestChargerDialog(activity);
				Logger.info("NearestChargerDialog", "Setting current location to "+location);
				// The location is stored in the dialog's distanceCalculator field before show(),
				// so the dialog already has it when it appears.
				dialog.distanceCalculator = location;
				dialog.setOwnerActivity(activity);
				dialog.show();
				return;
			}
			case 1: {
				SelectChargersDialog dialog = (SelectChargersDialog) target;
				ChargerModel charger = (ChargerModel) payload;
				dialog.chargers.add(charger);
				return;
			}
			default: {
				SelectChargersDialog dialog = (SelectChargersDialog) target;
				List list = (List) payload;
				// Ids are copied in list order and the dismissed flag is checked before each one,
				// so a dismissal part way through leaves a partial list. An empty chargers list
				// leaves the target list unchanged.
				for (ChargerModel charger : (ArrayList<ChargerModel>) dialog.chargers) {
					if (dialog.dismissed) {
						break;
					}
					list.add(charger.chargerId);
				}
				return;
			}
		}
	}

	public DispatchTask(Object target, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}
}

/*
 * Dispatches one click handler over seven branches, and each branch casts the shared target to a
 * different activity or dialog. Mode 0 logs a filter event and opens the filters dialog. Modes 1
 * and 3 toggle the map between classical and satellite display and swap the button icon. Mode 2
 * resets the map rotation, modes 4 and 5 refresh their dialogs, and the rest stop and dismiss a
 * charger selection dialog.
 */
package app.callbacks;

import android.view.View;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import app.charger2.ChargerInfoDialog;
import app.charger2.FiltersDialog;
import app.charger2.BaseNearestChargerDialog;
import app.charger2.SelectChargersDialog;
import common.Action;
import app.frontend.util.FrontendUtils;
import logging.Logger;
import app.mapview.MapMode;

/**
 * Click handlers for map and dialog buttons; the target type depends on the mode.
 */
public final class ViewClickListener implements View.OnClickListener {
	/**
	 * The cast depends on the mode: 0 MainActivity, 1 AllChargersActivity, 2 FreeRoamActivity, 3
	 * MapActivity, 4 ChargerInfoDialog, 5 BaseNearestChargerDialog, and any other
	 * SelectChargersDialog. A mismatched pair throws ClassCastException.
	 */
	public final Object target;

	public final int mode;

	public ViewClickListener(Object src, int mode) {
		this.mode = mode;
		this.target = src;
	}

	@Override
	public void onClick(View v) {
		MapMode classical = MapMode.CLASSICAL;
		MapMode satellite = MapMode.SATELLITE;
		switch (mode) {
			case 0: {
				final MainActivity act = (MainActivity) target;
				act.analyticsQueue.post(TrackingTask.EVENTS_FILTER);
				final FiltersDialog dialog = new FiltersDialog(act);
				// StartPlaceSearchTask mode 1 only calls updateIcons, so the main activity redraws
				// its icons through this listener.
				dialog.filterChangeListener = new StartPlaceSearchTask(act, 1);
				dialog.show();
				break;
			}
			case 1: {
				final AllChargersActivity act = (AllChargersActivity) target;
				final MapMode old = act.mapView.getMapMode();
				// Both checks compare against the mode read before any change, so one click flips
				// the mode exactly once; a mode that is neither value leaves the map and icon
				// unchanged.
				if (classical == old) {
					act.mapView.setMapMode(satellite);
					// After the switch to satellite, the button gets the normal view icon, and
					// after the switch back it gets the satellite icon.
					act.satelliteButton.setIconResourceId(app.frontend.util.FrontendUtils.getNormalViewIcon(act));
					act.satelliteButton.refresh();
				}
				if (satellite == old) {
					act.mapView.setMapMode(classical);
					act.satelliteButton.setIconResourceId(app.frontend.util.FrontendUtils.getSatelliteViewIcon(act));
					act.satelliteButton.refresh();
				}
				// onEnterBackground runs after the toggle, whatever the previous mode was.
				act.mapView.onEnterBackground();
				break;
			}
			case 2: {
				final FreeRoamActivity act = (FreeRoamActivity) target;

				// The rotation is set to 0 before updateCompassButton runs, so that call sees the
				// reset angle; the button is then hidden regardless.
				act.mapView.setRotationAngle(0.0);
				act.updateCompassButton();
				act.compassButton.setVisibility(View.INVISIBLE);
				break;
			}
			case 3: {
				final MapActivity act = (MapActivity) target;
				final MapMode old = act.mapView.getMapMode();
				if (classical == old) {
					act.mapView.setMapMode(satellite);
					act.satelliteViewButton.setIconResourceId(FrontendUtils.getNormalViewIcon(act));
					act.satelliteViewButton.refresh();
				}
				if (satellite == old) {
					act.mapView.setMapMode(classical);
					act.satelliteViewButton.setIconResourceId(FrontendUtils.getSatelliteViewIcon(act));
					act.satelliteViewButton.refresh();
				}
				act.mapView.onEnterBackground();
				
				break;
			}
			case 4: {
				final ChargerInfoDialog dialog = (ChargerInfoDialog) target;
				dialog.refreshStatus(false);
				break;
			}
			case 5: {
				final BaseNearestChargerDialog dialog = (BaseNearestChargerDialog) target;
				dialog.loadContent();
				break;
			}
			default: {
				final SelectChargersDialog dialog = (SelectChargersDialog) target;
				final Action refreshTask = dialog.refreshCallback;
				// refreshCallback may be null, so it runs only when set, and always before the
				// dialog is flagged and dismissed.
				if (refreshTask != null) {
					refreshTask.run();
				}
				Logger.log("SelectChargersDialog", "** Stopping execution **");
				dialog.dismissed = true;
				dialog.dismiss();
				break;
			}
		}
	}

}

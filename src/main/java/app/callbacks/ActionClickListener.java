/*
 * Handles clicks for several screens from one listener class: the constructor stores a target
 * object and an integer kind, and onClick casts the target to the type that kind expects and acts
 * on it. The kinds cover a home-screen place search, toggling location tracking on the
 * all-chargers map, switching the free-roam map between classical and satellite styles, running a
 * list row's or routing dialog's stored action, toggling an item's selection, and dismissing a
 * news dialog. Instances share no state; every change lands on the target.
 */
package app.callbacks;

import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import app.charger2.ChargerRoutingDialog;
import app.charger2.NewsDialog;
import common.Action;
import app.frontend.util.FrontendUtils;
import app.listitems.ChargerListRow;
import app.listitems.SelectChargerItem;
import logging.Logger;
import app.mapmode.TrackingModes;
import app.mapview.MapMode;
import app.modelabels.TrackingMode;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Kinds 0 to 5 each expect a specific target type, and every
     * other value falls to the news-dialog branch; a target of the wrong type throws
     * ClassCastException on click.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.services.track(TrackingTask.EVENTS_HOME);
                // The search task goes through checkLocationAndRun rather than running directly,
                // so the activity's location check comes first.
                mainActivity.checkLocationAndRun(new StartPlaceSearchTask(mainActivity, 0));
                return;
            case 1:
                AllChargersActivity chargersActivity = (AllChargersActivity) this.target;
                StringBuilder sb = new StringBuilder("Locate button pressed. Current tracking mode: ");
                sb.append(TrackingMode.describe(chargersActivity.mode));
                Logger.info("AllChargersActivity", sb.toString());
                // A nextMode result of 0 switches to TRACKING and 1 to NONE; any other result
                // leaves chargersActivity.mode as it was, and the branches below follow whatever
                // mode is then set.
                int next = TrackingModes.nextMode(chargersActivity.mode);
                if (next != 0) {
                    if (next == 1) {
                        chargersActivity.mode = TrackingModes.NONE;
                    }
                } else {
                    chargersActivity.mode = TrackingModes.TRACKING;
                }
                int tracking = chargersActivity.mode == TrackingModes.TRACKING ? 1 : 0;
                // Both calls run on every press, before either branch.
                chargersActivity.mapView.setRotateWhileTracking(true);
                chargersActivity.mapView.onCleanup();
                if (tracking != 0) {
                    // INVISIBLE, not GONE, so the compass keeps its layout space while hidden in
                    // TRACKING mode.
                    chargersActivity.compassButton.setVisibility(View.INVISIBLE);
                    chargersActivity.locateButton.clearState();
                    chargersActivity.locateButton.setIconResourceId(FrontendUtils.getLocationLockedIcon(chargersActivity));
                    chargersActivity.mapView.setTrackingZoomLevel(9);
                    chargersActivity.mapView.setCameraTopPadding(0.0f);
                    chargersActivity.mapView.setCameraTilt(0.0);
                    chargersActivity.mapView.setTrackLocation(true);
                    chargersActivity.locateButton.refresh();
                    chargersActivity.updateCompassButton();
                } else {
                    // The reset runs only if the map was actually tracking, so a press while
                    // already untracked just resets the icon below.
                    if (chargersActivity.mapView.trackLocation) {
                        chargersActivity.updateCompassButton();
                        chargersActivity.mapView.setCameraTopPadding(0.0f);
                        chargersActivity.mapView.setCameraTilt(0.0);
                        chargersActivity.mapView.setTrackLocation(false);
                        chargersActivity.mapView.onLayoutChanged();
                        chargersActivity.locateButton.clearState();
                    }
                    chargersActivity.locateButton.setIconResourceId(FrontendUtils.getLocationIcon(chargersActivity));
                    chargersActivity.locateButton.refresh();
                }
                return;
            case 2:
                FreeRoamActivity freeRoamActivity = (FreeRoamActivity) this.target;
                MapMode satellite = MapMode.SATELLITE;
                // The current mode is read once into held, so after the first branch switches to
                // satellite the second check still compares against the old mode and does not
                // switch straight back. A mode that is neither CLASSICAL nor SATELLITE matches
                // neither branch, and only onEnterBackground runs.
                MapMode held = freeRoamActivity.mapView.getMapMode();
                MapMode classical = MapMode.CLASSICAL;
                if (classical == held) {
                    // Satellite dims the edge gradient to 0.7 and shows the directions panel
                    // fully; the classical branch below swaps the two alphas.
                    freeRoamActivity.mapView.setMapMode(satellite);
                    freeRoamActivity.findViewById(R.id.edgeGradient).setAlpha(0.7f);
                    freeRoamActivity.directionsPanel.setAlpha(1.0f);
                    freeRoamActivity.satelliteViewButton.setIconResourceId(FrontendUtils.getNormalViewIcon(freeRoamActivity));
                    freeRoamActivity.satelliteViewButton.refresh();
                }
                if (satellite == held) {
                    freeRoamActivity.mapView.setMapMode(classical);
                    freeRoamActivity.findViewById(R.id.edgeGradient).setAlpha(1.0f);
                    freeRoamActivity.directionsPanel.setAlpha(0.7f);
                    freeRoamActivity.satelliteViewButton.setIconResourceId(FrontendUtils.getSatelliteViewIcon(freeRoamActivity));
                    freeRoamActivity.satelliteViewButton.refresh();
                }
                freeRoamActivity.mapView.onEnterBackground();
                return;
            case 3:
                ChargerListRow row = (ChargerListRow) this.target;
                Action onClickHandler = row.action;
                // With no action set, the click is ignored.
                if (onClickHandler != null) {
                    onClickHandler.run();
                    return;
                }
                return;
            case 4:
                SelectChargerItem item = (SelectChargerItem) this.target;
                Logger.info("ItemSelectCharger", "PLUS BUTTON PRESSED!");
                // Flips the current selection, so each press alternates between selected and
                // unselected.
                item.setItemSelected(!item.selected);
                return;
            case 5:
                ChargerRoutingDialog dialog = (ChargerRoutingDialog) this.target;
                Runnable task = dialog.pendingAction;
                // This branch does not dismiss the dialog itself.
                if (task != null) {
                    task.run();
                    return;
                }
                return;
            default:
                NewsDialog dialog2 = (NewsDialog) this.target;
                dialog2.dismiss();
                return;
        }
    }
}

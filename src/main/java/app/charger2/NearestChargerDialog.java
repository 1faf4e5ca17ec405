/*
 * A dialog that lists the chargers nearest a start point and shares its state across threads.
 * chargers and items hold the current results, cancelled lets worker loops stop early, and
 * distanceCalculator is the point every comparison measures from. loadContent resets that state,
 * then either has a RepositoryTask find the location or goes on at once with the given point.
 * loadStatuses and showChargers move the heavy work to the network and disk executors, and view
 * changes go back through runOnUiThread.
 */
package app.charger2;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.background.NearestChargerTask;
import app.charger.model.ChargePointEntity;
import app.charger.model.IdNamePair;
import app.charger.model.Vehicle;
import app.frontend.util.AppSettings;
import app.listitems.ChargerDistanceRow;
import app.pipeline.StatusUpdateManager;
import app.tasks.DataRepository;
import charger.model.ChargerStatus;
import charger.model.DistanceUnit;
import errors.VehicleNotSetException;
import logging.Logger;
import routing.GpsPoint;
import routing.RoutingManager;
import util.ResultCallback;

/**
 * The chargers nearest to a start point (the device's location when none is given), at most 15,
 * closest first, with their distances along the roads and their live statuses.
 *
 * The work runs in steps: DialogRunnable kind 3 after the start point is known, ActionRunnable
 * kind 8 finds the chargers, ClickTask sorts them and applies the status filter, showChargers
 * builds the rows, DialogRunnable kind 1 shows them and asks for road distances and statuses.
 */
public final class NearestChargerDialog extends BaseNearestChargerDialog {

    public final MainActivity activity;
    public final Main main;
    public final RoutingManager chargerProvider;

    /** The start point the distances are measured from. */
    public GpsPoint distanceCalculator;
    /**
     * Replaced, not cleared, when MapLoadCallback kind 1 delivers a new list.
     */
    public List<ChargePointEntity> chargers = new ArrayList<>();
    /**
     * Cleared by loadContent each time the search starts again.
     */
    public final List<ChargerDistanceRow> items = new ArrayList<>();
    /**
     * volatile because worker loops read it while another thread may set it; loadContent sets it
     * back to false.
     */
    public volatile boolean cancelled;
    /** True when the start point was given rather than taken from the device's location. */
    public boolean locationRequested;

    public NearestChargerDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
        this.main = activity.main;
        this.chargerProvider = RoutingManager.getInstance(main.routingProvider);
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base dialog's setup is done before the first search
        // starts.
        loadContent();
    }

    @Override
    public final void loadContent() {
        // Resetting cancelled, the rows and the views lets the same dialog search again from
        // scratch.
        cancelled = false;
        items.clear();
        contentLayout.removeAllViews();
        showLoadingMessage(R.string.nearest_charger);
        DialogRunnable afterLocation = new DialogRunnable(this, 3);
        // With no start point, RepositoryTask kind 10 runs on the network executor and is handed
        // afterLocation to continue with. With a start point, the next step runs right away on
        // this thread.
        if (distanceCalculator == null) {
            locationRequested = false;
            main.runOnNetworkExecutor(new app.tasks.RepositoryTask(this, afterLocation, 10));
        } else {
            locationRequested = true;
            afterLocation.run();
        }
    }

    /**
     * The vehicle chosen in the settings; the search needs it.
     */
    public final Vehicle fetchSettings(DataRepository repository) {
        Vehicle vehicle = AppSettings.getSelectedVehicle(repository, getContext());
        if (vehicle == null) {
            // Throwing instead of returning null stops callers such as loadStatuses before any
            // work is queued.
            throw new VehicleNotSetException();
        }
        return vehicle;
    }

    /**
     * Also called from the worker thread that sorts and filters the chargers.
     */
    public final void showLoadingMessage(int messageId) {
        // Activity.runOnUiThread runs the block at once when called on the UI thread and queues it
        // from any other thread.
        activity.runOnUiThread(() -> {
            progressMessage.setText(messageId);
            progressBar.setVisibility(android.view.View.VISIBLE);
        });
    }

    /**
     * Keeps, on a worker thread, the chargers that have a unit in the given status, and hands
     * them to the callback.
     */
    public final void loadStatuses(List<ChargePointEntity> candidates, ChargerStatus filter, ResultCallback<List<ChargePointEntity>> callback) {
        DataRepository repository = main.getRepository();
        // The vehicle's connectors are looked up on the calling thread before the worker starts,
        // and the candidates are copied so later changes to the caller's list do not reach the
        // loop.
        List<IdNamePair> connectors = repository.getConnectorsForVehicle(fetchSettings(repository));
        List<ChargePointEntity> toCheck = new ArrayList<>(candidates);
        main.runOnNetworkExecutor(() -> {
            StatusUpdateManager statuses = StatusUpdateManager.getInstance(main);
            List<ChargePointEntity> kept = new ArrayList<>();
            for (ChargePointEntity charger : toCheck) {
                // Checked before each charger; once the dialog is cancelled the worker returns and
                // the callback is never called.
                if (cancelled) {
                    return;
                }
                // A charger is kept when any returned status equals the filter, e.g. statuses
                // IN_USE and AVAILABLE with filter AVAILABLE keep it.
                statuses.fetchStatuses(charger, connectors, list -> {
                    if (list.contains(filter)) {
                        kept.add(charger);
                    }
                });
            }
            Logger.info("NearestChargerDialog", kept.size() + " of " + toCheck.size() + " chargers pass the status filter");
            callback.onResult(kept);
        });
    }

    /**
     * Builds a row for each charger on a worker thread; DialogRunnable kind 0 then shows them.
     */
    public final void showChargers(List<ChargePointEntity> list) {
        // The rows are built on the disk executor, not the network executor that loadStatuses
        // uses.
        main.runOnDiskExecutor(new NearestChargerTask(this, list, new DialogRunnable(this, 0), 1));
    }

    /**
     * The distance in the display unit, with one decimal below 9.9.
     */
    public final String formatDistance(double distance, DistanceUnit srcUnit, DistanceUnit dstUnit) {
        // value = distance × src.factor / dst.factor, e.g. 20 with factors 1 and 2 gives 10,
        // printed as "10"; 3.456 prints "3.5" and 9.86 rounds to "9.9". Locale.UK keeps a decimal
        // point whatever the device language.
        double value = distance * srcUnit.factor / dstUnit.factor;
        return String.format(Locale.UK, value >= 9.9 ? "%.0f" : "%.1f", value);
    }

    /**
     * Nearest to the start point first.
     */
    public final class ChargerComparator implements Comparator<ChargePointEntity> {
        @Override
        public final int compare(ChargePointEntity a, ChargePointEntity b) {
            // Measures straight from distanceCalculator, so it must be set before any sort; the
            // result is negative when a is the closer one.
            return Double.compare(distanceCalculator.distanceTo(a.getLatLng()), distanceCalculator.distanceTo(b.getLatLng()));
        }
    }
}

/*
 * Bottom-docked list dialog for choosing chargers. onCreate builds the views and hands a load task
 * to the application's network executor, using the preset location or else the current position;
 * if starting the load throws, the dialog dismisses itself and shows an error. loadChargers runs a
 * DispatchTask under the lock, then queues routing work on the main executor with the same update
 * list. runLockedUpdate serialises changes to the shared charger data and then refreshes the view.
 */
package app.charger2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

import app.callbacks.DispatchTask;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.ViewClickListener;
import app.charger.ChargerListAdapter;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.tasks.DataRepository;
import charger.model.DistanceUnit;
import common.Action;
import location.LocationSource;
import logging.Logger;
import routing.GpsPoint;
import routing.RoutingManager;

public final class SelectChargersDialog extends BaseDialog {

    public Main mainActivity;
    public Activity ownerActivity;
    public ListView chargerList;
    public ChargerListAdapter adapter;
    public FlatButton closeButton;
    public ArrayList pendingChargers = new ArrayList();
    /**
     * Shared list that ChargerListUpdater sorts in place and DistanceUpdateTask walks to write
     * distances.
     */
    public ArrayList chargers = new ArrayList();
    public GpsPoint location = null;
    public GpsPoint fallbackLocation = null;
    /**
     * Held only while runLockedUpdate runs its update.
     */
    public ReentrantLock lock = new ReentrantLock();
    /**
     * Volatile, so reads from other threads, such as the check in ChargerResultCallback, see the
     * latest value.
     */
    public volatile boolean dismissed = false;
    public boolean loading = false;
    public boolean enabled = true;
    public Action refreshCallback = null;
    public boolean fromCurrentLocation;
    public Action onSelect;

    public SelectChargersDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("SelectChargersDialog", "Initialization ..."); //$NON-NLS-1$
        this.setContentView(R.layout.dialog_charger_select);
        this.applyDialogLayout();
        this.setTitle(R.string.select_chargers);

        // Init members
        Logger.debug("SelectChargersDialog", "++ Initialization done"); //$NON-NLS-1$
        Logger.info("SelectChargersDialog", "Members init ..."); //$NON-NLS-1$
        // The owner activity must be set before the dialog is created, because the next line
        // dereferences it; mainActivity then holds its Application cast to Main.
        this.ownerActivity = this.getOwnerActivity();
        this.mainActivity = (Main) ownerActivity.getApplication();
        this.chargerList = findViewById(R.id.chargerListView);
        this.chargerList.setDividerHeight(0);
        this.closeButton = findViewById(R.id.startButton);
        FrontendUtils.styleGreenButton(this.closeButton);
        this.closeButton.setText(R.string.close);
        this.closeButton.setTextSize(16);
        this.closeButton.refresh();
        Logger.info("SelectChargersDialog", "++ Members init done"); //$NON-NLS-1$

        // Close button
        if (this.closeButton != null) {
            this.closeButton.setClickHandler(new ViewClickListener(this, 6));
        }

        // Start loading
        try {
            Main main = this.mainActivity;
            DataRepository repo = main.getRepository();
            DistanceUnit unit = AppSettings.getDistanceUnit(this.getContext());
            GpsPoint loc = this.location;
            // A preset location takes precedence; otherwise the current position from
            // LocationSource is used.
            if (loc == null) {
                loc = LocationSource.getInstance().getCurrentPosition();
            }
            Runnable task = new MultiTaskRunnable(this, repo, loc, unit, 1);
            main.runOnNetworkExecutor(task);
        } catch (Exception e) {
            this.dismiss();
            FrontendUtils.logAndShowError(
                    this.getContext().getString(R.string.error_init_dialog),
                    this.getContext(), e);
        }
    }

    /**
     * Divides distance by dstUnit.factor and prints with the UK locale, so the decimal separator
     * is a dot. Values of 9.9 and above get no decimals. Example: with factor 1, 2.5 prints as
     * 2.5, 9.94 prints as 10 and 12.34 prints as 12.
     */
    public final String formatDistance(double distance, DistanceUnit srcUnit,
            DistanceUnit dstUnit) {
        double value = (1.0 / dstUnit.factor * distance);
        return String.format(Locale.UK, (value >= 9.9 ?
                "%.0f" : "%.1f"), value); //$NON-NLS-1$
    }

    public final void loadChargers() throws IllegalAccessException {
        RoutingManager routingManager = RoutingManager.getInstance(
                this.mainActivity.routingProvider);
        GpsPoint origin = this.location;
        if (origin == null) {
            origin = LocationSource.getInstance().getCurrentPosition();
        }
        ArrayList updates = new ArrayList();

        // The update runs under the lock and posts its refresh before the routing task is queued
        // with the same list.
        this.runLockedUpdate(new DispatchTask(this, updates, 2));

        this.mainActivity.runOnMainExecutor(
                new MultiTaskRunnable(this, routingManager, origin, updates, 2));
    }

    /**
     * The lock is released before any refresh, so view work never runs while holding it. Without
     * an owner activity, the adapter, if any, is notified directly on the calling thread.
     */
    public final void runLockedUpdate(Action update) {
        this.lock.lock();

        try {
            update.run();
        } finally {
            this.lock.unlock();
        }

        Activity owner = this.ownerActivity;
        if (owner != null) {
            owner.runOnUiThread(new OverviewRefreshRunnable(this, 0));
        } else if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}

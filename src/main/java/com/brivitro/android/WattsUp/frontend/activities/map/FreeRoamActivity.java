/*
 * Runs a map screen that shows charger markers, keeps a panel pointing at chargers whose markers
 * are off screen, and switches between flat and tilted location tracking behind a loading overlay.
 * onCreate wires the buttons, map view and directions panel and must run first, since every other
 * method reads those fields. Charger data reaches the screen through tasks on the app's network
 * and disk executors; createChargerMarker turns each charger into a badged marker, and
 * refreshChargerIcons feeds the map's invisible icons, operators and statuses into the panel.
 * Lifecycle callbacks are forwarded to the map view and stop or restart the two background
 * workers.
 */
package com.brivitro.android.WattsUp.frontend.activities.map;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.buttons.CircleIconButton;
import com.brivitro.android.WattsUp.frontend.components.buttons.RectangularIconButton;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerDirectionsPanel;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.frontend.util.FrontendUtils;

import app.callbacks.AppServices;
import app.callbacks.ClickDispatcher;
import app.callbacks.PurchaseCallbacks;
import app.callbacks.DataResultConsumer;
import app.callbacks.ActionClickListener;
import app.callbacks.ViewClickListener;

import app.map.actions.FreeRoamChargerTask;
import app.map.actions.FreeRoamControlTask;
import app.map.actions.FreeRoamRefreshTask;
import app.map.actions.FreeRoamTask;
import app.map.actions.MapButtonClickListener;
import app.map.actions.MapMarkerFactory;
import app.map.actions.MenuAndTaskHandler;

import app.worker.StatusesWorker;
import app.worker.UniversalWorker;

import app.background.ActionRunnable;
import app.background.ClickTask;

import app.tasks.DataRepository;
import app.tasks.MainTask;
import app.tasks.RepositoryTask;

import app.mapview.AbstractMapView;
import app.mapview.MapIcon;
import app.mapview.MapIconCopy;
import app.mapview.MarkerBitmaps;

import app.braderex.ChargerRecord;

import charger.model.ChargerStatus;

import app.common.BitmapCache;
import util.CameraPositionUtils;

import logging.Logger;

import app.image.BitmapKey;

import location.LocationSource;

/**
 * Extends MapMarkerFactory, whose createMarker produces the marker that createChargerMarker wraps.
 */
public class FreeRoamActivity extends MapMarkerFactory {

    private static final String TAG = "FreeRoamActivity";

    public AbstractMapView mapView;

    public Main app;

    public RectangularIconButton backButton;
    public CircleIconButton compassButton;
    public CircleIconButton locateButton;
    public CircleIconButton satelliteViewButton;

    public ChargerDirectionsPanel directionsPanel;

    public ArrayList<ChargePointEntity> chargerIcons = new ArrayList<>();

    public DataRepository componentManager;

    public UniversalWorker chargersWorker;
    public StatusesWorker statusesWorker;

    /**
     * Read from several threads. While it is false, enableMapTracking installs its map callbacks
     * and showMapLoading uses the longer 1500 ms hide delay.
     */
    public volatile boolean isInitialized = false;

    public volatile boolean locationTrackingEnabled = true;

    private static final int TRACKING_DISABLED = 1;
    private static final int TRACKING_ENABLED = 2;
    /**
     * Starts disabled; enableMapTracking moves it to enabled and resetLocateButton sets it back.
     */
    public int trackingState = TRACKING_DISABLED;

    private static final int LOAD_DISABLED = 1;
    public int chargerLoadState = LOAD_DISABLED;

    /**
     * Set first in onDestroy so that refreshChargerIcons, if it runs afterwards, returns before
     * touching the torn-down map view.
     */
    public volatile boolean isDestroyed = false;

    /**
     * Integer division drops the milliseconds, so 12,345 ms since the epoch becomes 12 s.
     */
    public volatile long lastUpdateSeconds = System.currentTimeMillis() / 1000L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "ON CREATE");

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_free_roam);

        // ------ BUTTON INIT -------------------

        Logger.debug(TAG, "Initializing buttons ...");

        backButton = findViewById(R.id.mapBackButton);
        compassButton = findViewById(R.id.compassButton);
        locateButton = findViewById(R.id.locateButton);
        satelliteViewButton = findViewById(R.id.satelliteViewButton);
        final BitmapCache<BitmapKey, Bitmap> iconCache = FrontendUtils.iconCache;

        // Default and pressed colours are the same, so the round map buttons show no colour change
        // when pressed.
        compassButton.setDefaultColor(getResources().getColor(R.color.mapActionButton));
        compassButton.setPressedColor(getResources().getColor(R.color.mapActionButton));
        compassButton.setIconResourceId(R.drawable.compass_symbol);

        locateButton.setDefaultColor(getResources().getColor(R.color.mapActionButton));
        locateButton.setPressedColor(getResources().getColor(R.color.mapActionButton));
        locateButton.setIconResourceId(FrontendUtils.getLocationLockedIcon(this));

        satelliteViewButton.setDefaultColor(getResources().getColor(R.color.mapActionButton));
        satelliteViewButton.setPressedColor(getResources().getColor(R.color.mapActionButton));
        satelliteViewButton.setIconResourceId(FrontendUtils.getSatelliteViewIcon(this));

        compassButton.setBorderEnabled(true);
        locateButton.setBorderEnabled(true);
        satelliteViewButton.setBorderEnabled(true);

        backButton.setIconResourceId(R.drawable.arrow_back);
        backButton.setRound(true);
        backButton.setDefaultColor(getResources().getColor(R.color.colorBlueButton));
        backButton.setPressedColor(getResources().getColor(R.color.colorBlueButtonPressed));

        // Each button is redrawn once, after all its colours and icons are set, so the new values
        // appear together.
        compassButton.redraw();
        locateButton.redraw();
        satelliteViewButton.redraw();
        backButton.redraw();

        Logger.debug(TAG, "+++ Buttons init done");

        // ------ END OF BUTTON INIT ---------------

        boolean firstLaunch = getIntent().getBooleanExtra("FIRST_LAUNCH", false);

        // The extra defaults to false, so the dialog appears only when the launching intent sets
        // it to true.
        if (firstLaunch) {
            FrontendUtils.showMessageDialog(
                    getString(R.string.purchase_congratulations_title),
                    getString(R.string.purchase_congratulations),
                    this
            );
        }

        // The cast assumes the Application object is a Main; any other application class throws
        // ClassCastException here.
        app = (Main) getApplication();
        componentManager = app.getRepository();
        // Every 5 s the worker reloads the chargers near the location and refreshes the panel.
        chargersWorker = new UniversalWorker(app);
        // run() is called directly, so this task executes synchronously on the UI thread rather
        // than on a worker.
        new FreeRoamRefreshTask(this, 0).run();

        // ----------- MAP VIEW INIT
        directionsPanel = findViewById(R.id.directionsPanel);
        directionsPanel.setApplication(app);

        mapView = findViewById(R.id.mapView);
        // With true the delay is 0, so buttons and map gestures are disabled at once and stay off
        // until showMapLoading(false).
        showMapLoading(true); // Animate map loading until it's ready

        mapView.setOnMapLoadedAction(new MenuAndTaskHandler(this, 1));

        mapView.setMinZoomLevel(9);
        // Tracking zoom starts at the minimum of 9; setLocationTracking later switches it between
        // 9 and 13.
        mapView.setTrackingZoomLevel(9);

        mapView.setAllowMapRotation(true);

        // Allow the map to show as many markers as possible
        mapView.setAllowIconOverlap(true);

        mapView.setDynamicMap(true);

        // Sets the dark mode if that's the case
        mapView.setDarkMode(FrontendUtils.isDarkMode(this));

        // The saved state is forwarded only after all map settings above are applied, as the other
        // lifecycle callbacks also forward to the map view.
        mapView.onCreate(savedInstanceState);
        // ----------- END OF MAP VIEW INIT

        int iconSize = getDrawable(R.drawable.charger_direction_day).getIntrinsicHeight();
        // Panel arrows are sized to the intrinsic height of the day direction drawable, so they
        // match that asset at the current density.
        directionsPanel.setDirectionIconSize(iconSize);

        // ---------------- BUTTON ACTIONS INIT -------------------

        compassButton.setClickAction(new ViewClickListener(this, 2));

        locateButton.setClickAction(new ClickDispatcher(this, 1));

        backButton.setClickAction(new MapButtonClickListener(this, 1));

        satelliteViewButton.setClickAction(new ActionClickListener(this, 2));

        // -------------- END OF BUTTON ACTIONS INIT ---------------
    }

    /**
     * Builds the operator's pin bitmap, overlays a badge coloured by the charger's status, and
     * wraps the marker keyed by charger.id; the click listener keeps a reference to this charger.
     */
    public final MapIconCopy createChargerMarker(ChargePointEntity charger, ChargerOperatorEntity operator, ChargerStatus status, boolean reclusteringEnabled) {
        Bitmap markerBitmap = FrontendUtils.loadPinIcon(this, app, operator);
        markerBitmap = MarkerBitmaps.addColoredBadge(
                this,
                markerBitmap,
                status
        );

        MapIconCopy newIcon = new MapIconCopy(createMarker(markerBitmap, charger.id, charger.getLatLng(), reclusteringEnabled, operator));
        newIcon.clickListener = new DataResultConsumer(this, charger, 1);

        return newIcon;
    }

    public final void updateCompassButton() {
        // The compass turns opposite to the map: a map rotated 90 degrees gives 360 - 90 = 270
        // before normalisation.
        float angleDegrees = (float) CameraPositionUtils.normalizeAngle(360.0 - mapView.getRotationAngle());

        Logger.debug(TAG, "Refreshing compass button with angle: " + angleDegrees);

        // Exact float comparison, so the compass hides only when the normalised angle is exactly
        // zero, not merely close to it.
        if (angleDegrees == 0) {
            if (compassButton.getVisibility() == View.VISIBLE) {
                compassButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // Only an INVISIBLE button is shown again; a button set to GONE elsewhere stays
            // hidden.
            if (View.INVISIBLE == compassButton.getVisibility()) {
                compassButton.setVisibility(View.VISIBLE);
            }

            compassButton.setIconRotationAngle(angleDegrees);
        }
    }

    /**
     * Synchronized on the activity, the same lock used by initChargers and the block in onResume,
     * so these do not interleave.
     */
    public final synchronized void refreshChargerIcons() {
        if (isDestroyed) {
            return;
        }

        List<MapIcon> invisibleIcons = mapView.getInvisibleIcons();
        List<ChargerRecord> chargerLocations = new ArrayList<>();
        AtomicReference<Map<String, ChargerOperatorEntity>> operatorAtomicReference = new AtomicReference<>(null);

        // The disk task fills the reference with the operator map; the loop below polls every 50
        // ms, keeping the calling thread blocked and the activity lock held until a non-null map
        // is stored.
        app.runOnDiskExecutor(new RepositoryTask(this, operatorAtomicReference, 6));

        // Wait until the operator map is populated
        while (operatorAtomicReference.get() == null) {
            try {
                Thread.sleep(50);
            } catch (Exception ignored) {
            }
        }

        final Map<String, ChargerOperatorEntity> operatorNameMap = operatorAtomicReference.get();

        // When the map returns no list, the panel keeps its previous contents and no statuses are
        // pushed.
        if (invisibleIcons != null) {
            for (MapIcon invisibleChargerIcon : invisibleIcons) {
                // Each off-screen icon becomes a record with its id, position, a camera update
                // that moves to it, and the operator found by the icon's label; an unknown label
                // yields a null operator.
                chargerLocations.add(new ChargerRecord(
                        invisibleChargerIcon.id,
                        invisibleChargerIcon.position,
                        mapView.toCameraUpdate(invisibleChargerIcon.position),
                        operatorNameMap.get(invisibleChargerIcon.label)
                ));

                // Keyed by icon id, so an icon seen again replaces its earlier cached action.
                directionsPanel.directionsCache.put(
                        invisibleChargerIcon.id,
                        new ActionRunnable(this, invisibleChargerIcon, 5)
                );
            }

            Logger.verbose(TAG, "Invisible icons: " + invisibleIcons.size());

            directionsPanel.setRotationAngle(mapView.getRotationAngle());

            // The panel gets the current rotation and camera centre on every refresh, so its
            // arrows follow the camera as it moves.
            directionsPanel.setCenter(mapView.getCameraPosition());

            directionsPanel.setChargerLocations(chargerLocations);

            // Three cases: an updating worker has every known status pushed into the panel; a null
            // worker is only logged; a stopped worker is restarted, and its statuses reach the
            // panel on a later refresh.
            if (statusesWorker != null && statusesWorker.updating) {
                final Map<Long, ChargerStatus> statusHashMap = statusesWorker.getStatuses();
                Logger.verbose(TAG, "Known statuses: " + statusHashMap);

                for (Map.Entry<Long, ChargerStatus> statusEntry : statusHashMap.entrySet()) {
                    directionsPanel.updateChargerStatus(statusEntry.getKey(), statusEntry.getValue());
                }
            } else if (statusesWorker == null) {
                Logger.error(TAG, "--- Statuses worker is null!");

            } else {
                Logger.warn(TAG, "- Statuses worker updates disabled. Enabling ...");

                // Restart is posted to the main executor instead of being called on this thread.
                app.runOnMainExecutor(statusesWorker::startUpdates);
            }

            Logger.verbose(TAG, "Invisible icons: " + invisibleIcons.size());
        }
    }

    public final void initChargers() {
        Logger.info(TAG, "Initializing chargers ...");
        // The lock covers only the submission; the network task runs later, after the lock is
        // released.
        synchronized (this) {
            app.runOnNetworkExecutor(new FreeRoamChargerTask(this, 0));
        }
    }

    public final void enableMapTracking() {
        // Runs only before initialisation: it registers the load and move callbacks, then turns on
        // flat tracking and records the enabled state.
        if (!isInitialized) {

            mapView.addOnMapLoadedAction(new PurchaseCallbacks(this, 2));

            mapView.setOnMapMovedAction(new ClickTask(this, 3));

            mapView.removeOnMapLoadedAction(new FreeRoamControlTask(this, 1));

            setLocationTracking(true, false);

            trackingState = TRACKING_ENABLED;
        }
    }

    /**
     * With track and scaleDown the camera goes to a tilted view (zoom 13, top padding 250, tilt
     * 75); with track alone it returns to a flat view at zoom 9; with track false it leaves
     * tracking only if the map was tracking.
     */
    public final void setLocationTracking(boolean track, boolean scaleDown) {
        mapView.setRotateWhileTracking(track);
        mapView.onAttachMap();

        if (track) {
            // Hidden while tracking, since tracking also rotates the map (setRotateWhileTracking
            // above).
            compassButton.setVisibility(View.INVISIBLE);

            if (scaleDown) {
                locateButton.setIconScaleX(0.8);
                locateButton.setIconScaleY(0.8);
                locateButton.setIconResourceId(
                        FrontendUtils.isDarkMode(this) ? R.drawable.location_locked_3d_dark : R.drawable.location_locked_3d
                );
                mapView.setTrackingZoomLevel(13);
                mapView.setCameraTopPadding(250);
                mapView.setCameraTilt(75.0);
            } else {
                locateButton.resetIconScale();
                locateButton.setIconResourceId(FrontendUtils.getLocationLockedIcon(this));
                mapView.setTrackingZoomLevel(9);
                mapView.setCameraTopPadding(0);
                mapView.setCameraTilt(0.0);
            }

            mapView.onCleanup();
        } else if (mapView.trackLocation) {
            updateCompassButton();
            mapView.setCameraTopPadding(0);
            mapView.setCameraTilt(0.0);
            mapView.setTrackLocation(false);
            mapView.onLayoutChanged();
            locateButton.resetIconScale();
            locateButton.setIconResourceId(FrontendUtils.getLocationIcon(this));
        } else {
            // Nothing changed, so the locate button is not redrawn.
            return;
        }
        locateButton.redraw();
    }

    public final void showMapLoading(boolean loading) {
        // Showing uses no delay; hiding waits 1500 ms before initialisation and 500 ms after it.
        final int delayMillis = loading ?
                0 : !isInitialized ?
                    1500 : 500;
        toggleMapLoading(loading, delayMillis); // Animate map loading until it's ready
    }

    public final void toggleMapLoading(boolean toggle, int delayMillis) {
        final View progressBar = findViewById(R.id.progressBarMap);
        if (toggle) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            satelliteViewButton.setEnabled(false);
            compassButton.setEnabled(false);
            locateButton.setEnabled(false);

            // Map gestures stay off together with the buttons so the user cannot move the camera
            // while loading.
            mapView.setAllowUserInteraction(false);
            // onAttachMap is called only once the map reports ready.
            if (mapView.isMapReady()) {
                mapView.onAttachMap();
            }
        } else {
            // Hide the progress bar on the UI thread after the delay
            new LoadingDone(FreeRoamActivity.this) {
                @Override
                public final void run() {
                    try {
                        // The wait runs on this background thread, not the UI thread; an interrupt
                        // just cuts the wait short.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException ignored) {
                    }
                    // Inside this anonymous thread, this is the LoadingDone object, not the
                    // activity; view changes are posted to the UI thread because they cannot be
                    // made from this one.
                    FreeRoamActivity.this.runOnUiThread(new MainTask(this, progressBar, 5));
                }
            }.start();
        }
    }

    /**
     * Returns the locate button and map to the non-tracking state: tracking off, normal icon scale
     * and the plain location icon.
     */
    public final void resetLocateButton() {
        trackingState = TRACKING_DISABLED;
        mapView.setTrackLocation(false);
        locateButton.resetIconScale();
        locateButton.setIconResourceId(FrontendUtils.getLocationIcon(this));
        locateButton.redraw();
    }

    @Override
    public final void onDestroy() {
        Logger.info(TAG, "ON DESTROY");
        // Set before any teardown so a concurrent refreshChargerIcons stops early.
        isDestroyed = true;
        super.onDestroy();
        mapView.onDestroy();
        // The location service no longer calls back into this screen; onResume installs a new
        // action only while this is null.
        AppServices.locationService.refreshAction = null;
        Logger.info(TAG, "++ Removed charger icons refreshing action");

        UniversalWorker worker = chargersWorker;
        if (worker != null) {
            // The worker is flagged to stop first, then its queued tasks are cleared under the
            // worker's own lock.
            worker.running.set(false);
            synchronized (worker) {
                worker.pendingTasks.clear();
            }
        }
    }

    @Override
    public final void onPause() {
        Logger.info(TAG, "ON PAUSE");

        super.onPause();
        mapView.onPause();

        // onPause and onStop both stop the workers, and onResume restarts them, so updates run
        // only while the screen is in the foreground.
        UniversalWorker worker = chargersWorker;
        if (worker != null) {
            Logger.info("UniversalWorker", "Stopping updates");
            worker.running.set(false);
        }

        if (statusesWorker != null) {
            statusesWorker.stopUpdates();
        }
    }

    @Override
    public final void onLowMemory() {
        Logger.warn(TAG, "ON LOW MEMORY");
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public final void onResume() {
        Logger.info(TAG, "ON RESUME");
        super.onResume();
        mapView.onResume();

        synchronized (this) {
            LocationSource locationSource = AppServices.locationService;
            // An action already set is kept rather than replaced.
            if (locationSource.refreshAction == null) {
                locationSource.refreshAction = new FreeRoamControlTask(this, 0);
                Logger.info(TAG, "++ Set map refreshing action");
            }
        }

        if (chargersWorker != null) {
            chargersWorker.startUpdates();
        }

        if (statusesWorker != null) {
            statusesWorker.startUpdates();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        Logger.info(TAG, "ON SAVE INSTANCE STATE");
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onStart() {
        Logger.info(TAG, "ON START");
        super.onStart();
        mapView.onStart();
    }

    @Override
    public final void onStop() {
        Logger.info(TAG, "ON STOP");
        super.onStop();
        mapView.onStop();

        UniversalWorker worker = chargersWorker;
        if (worker != null) {
            Logger.info("UniversalWorker", "Stopping updates");
            worker.running.set(false);
        }

        if (statusesWorker != null) {
            statusesWorker.stopUpdates();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // After a configuration change the follow-up work runs on the disk executor, not the UI
        // thread.
        app.runOnDiskExecutor(new FreeRoamTask(this, 0));
    }

    /**
     * Thread that ends the map loading of activity after a delay.
     */
    public static class LoadingDone extends Thread {
        public static final int DEFAULT_VALUE = 0;
        /**
         * Set through the constructor; toggleMapLoading passes the enclosing activity.
         */
        public final FreeRoamActivity activity;

        public LoadingDone(FreeRoamActivity activity) {
            this.activity = activity;
        }
    }
}

package com.brivitro.android.WattsUp.frontend.activities.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.BusyRowVehicleResetOrRouteTask;

import androidx.emoji2.text.DistancesTask;

import app.map.actions.CameraUpdateCallback;
import app.map.actions.ConsumeTouchListener;
import app.map.actions.DistanceUpdateCallback;
import app.map.actions.MapActivityUiTask;
import app.map.actions.MapControlsUpdater;
import app.map.actions.MapDismissListener;
import app.map.actions.MapMarkerFactory;
import app.map.actions.MapResultHandler;
import app.map.actions.MenuAndTaskHandler;
import actions.NoChargersClickListener;
import app.map.actions.NoChargersPanelTask;
import app.map.actions.RouteInitTask;
import app.map.actions.SliderRefreshTask;

import app.background.ClickTask;
import app.background.DialogTask;
import background.SelectionTask;
import app.background.WorkRunnable;

import modebuttons.RouteButtonGroup;

import app.callbacks.AppServices;
import app.callbacks.ChargerUiTask;
import app.callbacks.DispatchCallback;
import app.callbacks.UnsafeAction;
import app.callbacks.ViewClickListener;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.buttons.CircleIconButton;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;
import com.brivitro.android.WattsUp.frontend.components.buttons.RectangularIconButton;
import com.brivitro.android.WattsUp.frontend.components.buttons.SubtitleButton;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerSliderView;
import com.brivitro.android.WattsUp.frontend.components.extras.RouteInfoPanel;
import com.brivitro.android.WattsUp.frontend.components.extras.SideChargerPanel;

import app.tasks.DataRepository;
import app.tasks.RepositoryTask;

import app.charger2.OverviewRefreshRunnable;
import app.charger2.SelectChargersDialog;

import errors.RouteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import logging.Logger;

import app.mapview.AbstractMapView;
import app.mapview.MapIcon;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;

import org.json.JSONException;

import app.pipeline.StatusUpdateManager;

import routing.GpsPath;
import routing.GpsPoint;
import routing.RoutingManager;

import tuples.Triple;

import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;

import charger.model.DistanceUnit;

import util.CameraPositionUtils;
import util.ResultCallback;

import app.worker.DistancesWorker;
import app.worker.NearestChargerFinder;
import app.worker.StatusesWorker;
import app.worker.SurroundingChargersWorker;

/**
 * MapActivity extends MapMarkerFactory to provide an interactive map view
 * for displaying routes, charger locations, and navigation controls
 *
 * This activity coordinates multiple subsystems: map rendering, route calculation,
 * charger data fetching, distance updates, and status refreshes
 */
public class MapActivity extends MapMarkerFactory {

    // Constants
    public static final int DEFAULT_INDEX;  // Index of the default (short) route

    /**
     * Assigned in onCreate, and other methods read it with no null check, so they rely on onCreate
     * having run first.
     */
    public Main application;
    public RoutingManager routeService; /* Service for fetching route data */

    /* Repeating background tasks */
    public StatusesWorker chargerUpdater;          /* Periodically fetches
            * charger statuses */
    public DistancesWorker distancesWorker;            /* Calculates distances
            * from user to chargers */
    public SurroundingChargersWorker routeStore;         /* Holds charger
            * data along each route */

    // Charger slider and distance tracking
    public NearestChargerFinder sliderController;    /* Keeps the chargers
            * shown in the slider */

    public AbstractMapView mapView;  // The main map display surface

    // UI: Overlay controls and information panels
    public RouteInfoPanel routeInfoPanel;        /* Shows total
            * distance and travel time */
    public FlatButton overviewButton;            /* Show all
            * chargers on route */

    // UI: Route selection buttons
    public FlatButton justGoButton;                /* Start navigation
            * immediately */
    public SubtitleButton shortRouteButton;        /* Fastest route option */
    public SubtitleButton alternativeRouteButton;  /* Alternative route
            * option */

    // UI: Map and location controls
    public CircleIconButton locateButton;        /* Button to center
            * map on user location */
    public CircleIconButton satelliteViewButton; /* Toggle between normal
            * and satellite map view */
    public RectangularIconButton mapBackButton;  /* Back navigation button */

    public SideChargerPanel sideChargerPanel;  /* Side panel listing
            * chargers */
    public ChargerSliderView chargerSlider;  /* Horizontal carousel
            * showing nearby chargers */
    public LinearLayout progressBar;

    // Data collections
    public List<Triple<Double, Double, String>> routes;  /* Route metadata:
            * (time, distance, encoded route) */

    // Runtime state flags
    public volatile boolean showRouteInfo = true;    /* Whether to display
            * route information panel */
    public volatile boolean sliderRefreshing = false;    /* Whether a slider
            * refresh is in progress */
    public volatile boolean refreshPending = false;    /* Forces a slider
            * reset when no chargers are found */
    public volatile boolean justGoMode = false;        /* Whether user
            * selected "just go" mode (hides charger list) */

    public RouteButtonGroup routeButtonGroup = new RouteButtonGroup(); /*
                * Manages mutual exclusion of route buttons */
    public ArrayList extraDestinations = new ArrayList<>();  /* Additional
            * destination points beyond main route */

    static {
        // Index 0 is the short route, and bindViews marks the short route button as selected to
        // match.
        DEFAULT_INDEX = 0;
    }


    /**
     * Loads charger markers onto the map
     *
     * This waits for routeStore to populate, then collects the chargers
     * near the active route and adds them as map markers
     *
     * @param context MapActivity instance to access shared state
     */
    public static void loadMarkers (final MapActivity context) {
        // Get the currently selected route index (short vs alternative)
        int routeIndex = context.mapView.getActiveRouteIndex();
        // Blocks the calling thread, polling every 50 ms, until routeStore exists and its
        // routeIndex is greater than the index read above. The wait has no time limit, and any
        // exception from sleep, interruption included, is ignored, so the loop keeps waiting. The
        // index is read only once, so a route switch during the wait is not seen.
        while (
                context.routeStore == null ||
                routeIndex >= context.routeStore.routeIndex
        ) {
            try { // Wait for routeStore to populate
                Thread.sleep(50L);
            } catch (final Exception ignored) {
            }
        }

        // Get chargers for the active route
        Set<Triple<
                ChargePointEntity,
                ChargerOperatorEntity,
                Boolean
        >> chargers = context.getChargersForRoute(routeIndex);

        // The UI task is posted, not run inline, so on the UI thread it runs independently of the
        // marker loop below.
        context.runOnUiThread (new MapActivityUiTask (
                context,
                2
        ));

        // Add markers for each charger to the map
        for (final Triple<
                ChargePointEntity,
                ChargerOperatorEntity,
                Boolean
       > markers : chargers) {
            final MapIcon icon = context.createChargerMarker(
                 markers.first,
                 markers.second,
                 markers.third
            );
            context.mapView.addIcon(icon);
        }

        // Icons are refreshed once after all of them are added, not once per icon.
        context.mapView.onUpdateCamera();
    }

    /**
     * Creates a styled map marker for a charger station
     *
     * @param charger Database entity with charger location and metadata
     * @param operator EV charger network operating the station
     * @param allBroken Whether all charging units at this station are offline
     * @return Configured MapIcon to be added to the map
     */
    public final MapIcon createChargerMarker (
            final ChargePointEntity charger,
            final ChargerOperatorEntity operator,
            final boolean allBroken
    ) {
        // Load the operator-specific pin icon
        final Bitmap bitmap = FrontendUtils.loadPinIcon(
                this,
                this.application,
                operator
        );
        // Log dimensions for debugging
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // w and h feed only this log line.
        Logger.d ("MapActivity", "** Created map icon for operator: " + operator.safeName +
                " w: " + w + ", h: " + h);

        // Create the marker with charger ID and location
        return this.createMarker(
                bitmap,
                charger.id,
                charger.getLatLng(),
                allBroken,
                operator
        );
    }

    /**
     * Formats a distance value with appropriate precision and unit label
     *
     * Large distances (>= 100 units) show 0 decimals (e.g., "156 km")
     * Smaller distances show 1 decimal (e.g., "12.3 km")
     *
     * @param amount Distance value
     * @param sourceUnit Unit the amount is currently in
     * @param displayUnit Unit to convert to and display with label
     * @return Formatted string like "23.5 km" or "156 km"
     */
    public final String formatDistance (
            final double amount,
            final DistanceUnit sourceUnit,
            final DistanceUnit displayUnit
    ) {
        // sourceUnit is never read. The amount is divided by displayUnit.factor whatever unit it
        // arrives in. For example, factor 2.0 and amount 150 give 75.0, shown as "75.0" plus the
        // label.
        final double convertedAmount = 1.0 / displayUnit.factor * amount;

        // Locale.UK keeps the decimal separator a dot whatever the device locale is.
        final StringBuilder displayString = new StringBuilder();

        final String format;
        // The threshold is checked on the converted value before rounding. So 99.96 takes "%.1f"
        // and shows as "100.0", while 100.0 shows as "100".
        if (convertedAmount >= 100) { // Use integer format for large values
            format = "%.0f";
        } else { // Use 1 decimal place for precision
            format = "%.1f";
        }

        // Append formatted number and unit label
        displayString.append (String.format(Locale.UK,
                format,
                convertedAmount)
        );
        displayString.append (" ");
        displayString.append (displayUnit.label);

        return displayString.toString();
    }


    /**
     * Returns all chargers to display for the given route, including the destination
     *
     * Combines route-proximity chargers from routeStore
     * with the destination charger (if one is given)
     *
     * @param routeIndex Route index (0 = short, 1 = alternative)
     * @return Set of charger entities with metadata and operational status
     */
    public final Set<Triple<
            ChargePointEntity,
            ChargerOperatorEntity,
            Boolean
    >> getChargersForRoute (final int routeIndex) {
        // Returns an empty set while routeStore has no entry for this index, and then the
        // destination charger is not added either. routeStore must be non-null or this call
        // throws. The result is a fresh copy, so callers may change it without touching
        // routeStore.
        if (this.routeStore.getSurroundingChargers(routeIndex)
                != null) {
            // Copy the route's chargers
            final Set<Triple<
                    ChargePointEntity,
                    ChargerOperatorEntity,
                    Boolean
            >> results = new HashSet<>(
                    this.routeStore.getSurroundingChargers(
                            routeIndex
            ));

            // Attempt to fetch destination charger details from database
            Triple<
                    ChargePointEntity,
                    ChargerOperatorEntity,
                    Boolean
            > destination = null;
            // Any failure in this block is swallowed and leaves destination null, so only route
            // chargers are returned. That includes a missing DESTINATION_CHARGER_ID extra, which
            // is read as -1, and a lookup that yields null.
            try {
                final DataRepository repository = this.application.getRepository();
                // Get charger ID from intent
                final long destinationChargerId = this.getIntent().
                        getLongExtra("DESTINATION_CHARGER_ID", -1);
                final ChargePointEntity chargePoint = repository.getChargerById(
                        destinationChargerId
                );
                final ChargerOperatorEntity operator = repository.getOperator(
                        chargePoint
                );
                final boolean allBroken = repository.areAllUnitsDisabled(chargePoint.id);
                destination = new Triple<>(
                        chargePoint,
                        operator,
                        allBroken
                );
            } catch (final Exception ignored) {
                // No charger for the destination
            }

            // Add destination to result set if successfully fetched
            if (destination != null) {
                // This goes into a HashSet, so it is not duplicated when an equal triple is
                // already among the route chargers.
                results.add(destination);
            }
            return results;
        }
        // Empty set if the route has no surrounding chargers yet
        return new HashSet<>();
    }

    /**
     * Converts travel time in seconds to human-readable format
     *
     * @param timeInSeconds Duration in seconds from routing API
     * @return Formatted string like "2h 35m" or "45m"
     */
    public final String formatDuration (final double timeInSeconds) {
        // The cast binds before the multiplication, so fractional seconds are dropped first, and
        // minutes are truncated rather than rounded. For example, 9330.7 s gives 9,330,000 ms, 2
        // hours and 155 − 120 = 35 minutes, so "2h 35m". 119 s gives "1m", and anything under 60 s
        // gives "0m".
        final long totalMillis = (long) timeInSeconds * 1000L;
        final long hours = totalMillis / (60 * 60 * 1000);
        final long minutes = totalMillis / (60 * 1000) - (60 * hours);

        final StringBuilder sb = new StringBuilder();

        // Include hours only if non-zero
        if (0 < hours) {
            sb.append(hours);
            sb.append("h ");
        }

        sb.append(minutes);
        sb.append("m");

        return sb.toString();
    }

    /**
     * Finds all views from the layout XML and assigns them to fields
     *
     * This method centralizes all findViewById calls and handles initial
     * styling and configuration of UI components (colors, icons, text)
     */
    public final void bindViews () {
        // Progress indicator shown during route/charger data loading
        this.progressBar = this.findViewById(
                R.id.progressBarMap);

        // Map overlay control buttons
        this.overviewButton = this.findViewById(
                R.id.overviewButton);
        this.justGoButton = this.findViewById(
                R.id.justGoButton);

        // Route selection buttons
        this.shortRouteButton = this.findViewById(
                R.id.shortRouteButton);
        this.alternativeRouteButton = this.findViewById(
                R.id.alternativeRouteButton);

        // Map utility controls
        this.mapBackButton = this.findViewById(
                R.id.mapBackButton);
        this.locateButton = this.findViewById(
                R.id.locateButton);
        this.satelliteViewButton = this.findViewById(
                R.id.satelliteViewButton);
        // route info panel
        this.routeInfoPanel = this.findViewById(
                R.id.routeInfoPanel);

        // Charger slider and associated controllers
        this.chargerSlider = this.findViewById(
                R.id.slider);
        // This reads application, which onCreate assigns before calling bindViews.
        this.chargerSlider.setApplication(this.application);
        this.chargerSlider.setDistanceUnits(
                AppSettings.getDistanceUnit(this));
        this.chargerSlider.setNightMode(
                FrontendUtils.isDarkMode(this));
        this.sliderController = new NearestChargerFinder();

        // Charger list panel
        this.sideChargerPanel = this.findViewById(
                R.id.chargerPanel);

        // Style the location button
        this.locateButton.setDefaultColor(
                this.getResources().getColor(R.color.mapActionButton));
        this.locateButton.setPressedColor(
                this.getResources().getColor(R.color.mapActionButton));
        this.locateButton.setIconResourceId(
                FrontendUtils.getLocationIcon(this));

        // Style the satellite view button
        this.satelliteViewButton.setDefaultColor(
                this.getResources().getColor(R.color.mapActionButton));
        this.satelliteViewButton.setPressedColor(
                this.getResources().getColor(R.color.mapActionButton));
        this.satelliteViewButton.setIconResourceId(
                FrontendUtils.getSatelliteViewIcon(this));

        // Enable borders for visibility on varied map backgrounds
        this.locateButton.setBorderEnabled(true);
        this.satelliteViewButton.setBorderEnabled(true);

        // Style the back button
        this.mapBackButton.setIconResourceId(R.drawable.arrow_back);
        this.mapBackButton.setRound(true);
        this.mapBackButton.setDefaultColor(
                this.getResources().getColor(R.color.colorBlueButton));
        this.mapBackButton.setPressedColor(
                this.getResources().getColor(R.color.colorBlueButtonPressed));

        // Apply green button style to overview button
        FrontendUtils.styleGreenButton(this.overviewButton);
        this.overviewButton.setBorderEnabled(true);
        this.overviewButton.setTextSize(20);

        // Apply green button style to "just go" button
        FrontendUtils.styleGreenButton(this.justGoButton);
        this.justGoButton.setBorderEnabled(true);
        this.justGoButton.setTextSize(20);

        // Apply default button style to route buttons
        this.styleRouteButton(this.shortRouteButton);
        this.styleRouteButton(this.alternativeRouteButton);
        this.shortRouteButton.setDisabledColor(
                this.getResources().getColor(R.color.pressedRouteButtonBackground));
        this.alternativeRouteButton.setDisabledColor(
                this.getResources().getColor(R.color.pressedRouteButtonBackground));

        // Short route is default selection; disable to indicate active
        this.shortRouteButton.setEnabled(false);
        // The short route starts out disabled, held and pressed to match DEFAULT_INDEX 0, while
        // the alternative button is only held.
        this.shortRouteButton.setHoldState(true);
        this.shortRouteButton.setPressed(true);
        this.alternativeRouteButton.setHoldState(true);

        // Set button labels from strings.xml
        this.overviewButton.setText(R.string.overview);
        this.justGoButton.setText(R.string.just_go);
        this.shortRouteButton.setText(R.string.short_route);
        this.alternativeRouteButton.setText(R.string.alternative_route);
        this.locateButton.refresh();
        this.satelliteViewButton.refresh();
        this.mapBackButton.refresh();
        this.shortRouteButton.refresh();
        this.alternativeRouteButton.refresh();
        this.overviewButton.refresh();
        this.justGoButton.refresh();
        // Hide "just go" button if a start point is specified
        if (
                this.getStart() != null
            ) {
            // A custom start removes "just go". This is the only place it is hidden on that basis.
            this.justGoButton.setVisibility(View.GONE);
        }

        // Update map controls
        this.refreshMapAfter(true, 0);
    }

    /**
     * Recalculates distances from user to all chargers and destination
     *
     * Initializes DistancesWorker with the destination and route path
     *
     * @throws JSONException If route path cannot be parsed
     */
    public final void updateDistances () throws JSONException {
        final GpsPoint destinationPoint = this.getDestination();
        // Nothing happens without destination extras. routes must already hold the result from
        // initRoute, and the active index must be within it, or get throws.
        if (destinationPoint != null) {
            final int routeIndex = this.mapView.getActiveRouteIndex();
            final String routeEncoded = this.routes.get(routeIndex).third;
            final GpsPath routePath = GpsPath.fromJson(routeEncoded);
            // Collect charger locations
            final Set<Triple<
                    ChargePointEntity,
                    ChargerOperatorEntity,
                    Boolean
            >> chargers = this.getChargersForRoute(routeIndex);
            // Collecting into a Set drops points that compare equal, so each location is handed to
            // the worker once.
            final Set<GpsPoint> gpsSet = new HashSet<>();
            for (final Triple<
                    ChargePointEntity,
                    ChargerOperatorEntity,
                    Boolean
            > triple : chargers) {
                gpsSet.add(triple.first.getLatLng());
            }
            // Create the shared worker on first use
            if (DistancesWorker.instance == null) {
                final DistancesWorker worker = new DistancesWorker();
                worker.main = this.application;
                worker.locationSource = AppServices.locationService;
                worker.router = this.routeService;
                DistancesWorker.instance = worker;
            }
            this.distancesWorker = DistancesWorker.instance;
            final GpsPoint start = this.getStart();
            Logger.d("DistancesWorker", "Setting custom location: " + start);
            this.distancesWorker.cachedOrigin = start;
            final DistancesWorker clearedWorker = this.distancesWorker;
            Logger.d("DistancesWorker", "Removing all destinations ...");
            // Each change to the destination list is made under the worker's own monitor. Chargers
            // go in with false and 0, and the trip destination is added after them with true and
            // the active route index.
            synchronized (clearedWorker) {
                clearedWorker.refreshers.clear();
            }
            Logger.d("DistancesWorker", "+ Destinations removed");
            // Add all charger locations as distance targets
            for (final GpsPoint coords : gpsSet) {
                final DistancesWorker worker = this.distancesWorker;
                synchronized (worker) {
                    worker.refreshers.add(new DistancesWorker.DistanceRefresher(coords, false, 0));
                }
            }
            // Add destination as distance target
            final DistancesWorker destinationWorker = this.distancesWorker;
            synchronized (destinationWorker) {
                destinationWorker.refreshers.add(
                        new DistancesWorker.DistanceRefresher(destinationPoint, true, routeIndex));
            }
            // Route path
            final DistancesWorker routeWorker = this.distancesWorker;
            // routePath is assigned outside any synchronized block, unlike the destination and
            // listener lists.
            routeWorker.routeInfo = routePath;
            synchronized (routeWorker) {
                // Clearing the listeners first means only the DispatchCallback added below gets
                // updates, and repeated calls do not stack callbacks.
                routeWorker.listeners.clear();
            }

            // Register callback for distance updates
            this.distancesWorker.addListener(
                    new DispatchCallback (
                            this,
                            destinationPoint,
                            2
                    ));
            this.distancesWorker.startUpdates();
            this.chargerSlider.notifyOnSwipe();
        }
    }

    /**
     * Sets up all click listeners and touch handlers for UI interactions
     *
     * This is called once during onCreate after views are bound
     */
    @SuppressLint("MissingPermission")
    public final void setListeners () {
        // Consume touches on the progress overlay
        this.progressBar.setOnTouchListener(ConsumeTouchListener.INSTANCE);

        // Associate route buttons with RouteButtonGroup for radio-button behavior
        this.routeButtonGroup.buttons.addAll(Arrays.asList(
                this.shortRouteButton,
                this.alternativeRouteButton
        ));
        this.routeButtonGroup.active = true;

        // Locate button: center map on user location
        this.locateButton.addClickListener(new View.OnClickListener () {
            @Override
            public final void onClick(final View view) {
                Logger.d ("MapActivity", "moveCamera called");
                MapActivity.this.setLocateMode(true);
            }
        });

        // Back button: return to previous screen
        this.mapBackButton.addClickListener(new View.OnClickListener () {
            @Override
            public final void onClick(final View view) {
                Logger.i ("MapActivity", "User pressed BACK button");
                MapActivity.this.finish();
            }
        });
        // Satellite button: toggle map layer
        this.satelliteViewButton.addClickListener(
                new ViewClickListener(this, 3));
        // Short route button: switch to short route
        this.shortRouteButton.addClickListener(new View.OnClickListener () {
            @Override
            public final void onClick(final View view) {
                final MapActivity activity = MapActivity.this;
                activity.routeButtonGroup.select(activity.shortRouteButton);
                activity.mapView.setActiveRouteIndex(0);
                // Only the short route button sets its own enabled state from its pressed state.
                // The alternative button's handler leaves enabled unchanged.
                activity.shortRouteButton.setEnabled(!activity.shortRouteButton.isPressed());
                // Clearing showRouteInfo stops a route result that arrives later from reshowing
                // the route panels or the no-route dialog.
                activity.showRouteInfo = false;
                activity.refreshMapAfter(true, 0);
                // loadMarkers runs off the UI thread, as it can sleep until routeStore has covered
                // this index; the remeasure queued after it runs once the markers are in.
                activity.application.runAsync(() -> MapActivity.loadMarkers(activity));
                activity.refreshRouteInfo(false);
                activity.application.runAsync(new BusyRowVehicleResetOrRouteTask(activity, 6));
            }
        });
        // Alternative route button: switch to alternative route
        this.alternativeRouteButton.addClickListener(new View.OnClickListener () {
            @Override
            public final void onClick(final View view) {
                final MapActivity activity = MapActivity.this;
                activity.routeButtonGroup.select(activity.alternativeRouteButton);
                activity.mapView.setActiveRouteIndex(1);
                activity.showRouteInfo = false;
                activity.refreshMapAfter(true, 0);
                // For index 1, the wait inside loadMarkers, off the UI thread, ends only once
                // routeStore.routeIndex is above 1.
                activity.application.runAsync(() -> MapActivity.loadMarkers(activity));
                activity.refreshRouteInfo(false);
                activity.application.runAsync(new DistancesTask(activity, 5));
            }
        });

        // Just go button: switch to the slider view
        this.justGoButton.addClickListener(new View.OnClickListener () {
            @Override
            public final void onClick(final View view) {
                final MapActivity activity = MapActivity.this;
                activity.justGoMode = true;
                activity.justGoButton.setVisibility(View.INVISIBLE);
                activity.overviewButton.setVisibility(View.INVISIBLE);
                activity.sideChargerPanel.setVisibility(View.INVISIBLE);
                activity.chargerSlider.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.routeSwitcherPanel).setVisibility(View.INVISIBLE);
                activity.routeInfoPanel.setVisibility(View.VISIBLE);
                if (activity.sliderRefreshing) {
                    activity.findViewById(R.id.sliderProgressBar).setVisibility(View.VISIBLE);
                }
                activity.refreshRouteInfo(false);
                activity.setLocateMode(true);
                final String destinationName = activity.getDestinationName();
                activity.application.runInBackground(
                        new RepositoryTask(activity, destinationName, 7));
                final StatusesWorker statusesWorker = activity.chargerUpdater;
                // Workers are started only when not already updating, so a second tap does not
                // start them twice.
                if (statusesWorker != null && !statusesWorker.updating) {
                    activity.chargerUpdater.startUpdates();
                }
                final DistancesWorker worker = activity.distancesWorker;
                if (worker != null && !worker.updating) {
                    activity.distancesWorker.startUpdates();
                }
            }
        });
        // Overview button: show charger selection dialog
        this.overviewButton.addClickListener(new View.OnClickListener () {
            @Override
            public final void onClick(final View view) {
                final MapActivity activity = MapActivity.this;
                final DistanceUnit distanceUnit = AppSettings.getDistanceUnit(activity);
                final int routeIndex = activity.mapView.getActiveRouteIndex();
                final SelectChargersDialog dialog = new SelectChargersDialog(activity);
                final List<Triple<
                        ChargePointEntity,
                        ChargerOperatorEntity,
                        Boolean
                >> surrounding = activity.routeStore.getSurroundingChargers(routeIndex);
                final ArrayList<ChargePointEntity> chargers;
                if (surrounding != null) {
                    chargers = new ArrayList<>();
                    for (final Triple<
                            ChargePointEntity,
                            ChargerOperatorEntity,
                            Boolean
                    > triple : surrounding) {
                        chargers.add(triple.first);
                    }
                } else {
                    chargers = null;
                }
                // chargers is null when routeStore has nothing for this index, and then the dialog
                // list is left unchanged. The list is filled while holding the dialog's lock.
                dialog.lock.lock();
                try {
                    if (chargers != null) {
                        dialog.pendingChargers.addAll(chargers);
                    }
                } finally {
                    dialog.lock.unlock();
                }
                // Refresh the dialog's list
                final Activity hostActivity = dialog.ownerActivity;
                if (hostActivity != null) {
                    hostActivity.runOnUiThread(new OverviewRefreshRunnable(dialog, 0));
                } else {
                    final BaseAdapter adapter = dialog.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                dialog.location = activity.getStart();
                dialog.fallbackLocation = activity.getDestination();
                dialog.setOwnerActivity(activity);
                // fromCurrentLocation is true exactly when the START extras are missing.
                dialog.fromCurrentLocation = activity.getStart() == null;
                dialog.onSelect = new SelectionTask(activity, dialog, 3);
                dialog.setOnDismissListener(new MapDismissListener(activity, dialog, distanceUnit));
                dialog.show();
                final DistancesWorker worker = activity.distancesWorker;
                if (worker != null && !worker.updating) {
                    activity.distancesWorker.startUpdates();
                }
                final StatusesWorker statusesWorker = activity.chargerUpdater;
                if (statusesWorker != null && !statusesWorker.updating) {
                    activity.chargerUpdater.startUpdates();
                }
                activity.application.runInBackground(new SliderRefreshTask(activity, 0));
            }
        });
        // Slider click action
        this.chargerSlider.setOnSlideClickAction(new CameraUpdateCallback(
                this,
                0
        ));

        // "No chargers found" panel click
        this.findViewById(R.id.noChargersFoundPanel).setOnClickListener(
                new NoChargersClickListener(this, 2)
        );
    }

    /**
     * Applies consistent button styling for route selection buttons
     *
     * @param button The SubtitleButton instance to style
     */
    public final void styleRouteButton (final SubtitleButton button) {
        button.setRound(true);
        button.setTextSize(20);
        button.setDefaultTextColor(
                this.getResources().getColor(R.color.blueButtonText));
        button.setPressedTextColor(
                this.getResources().getColor(R.color.blueButtonTextPressed));
        button.setDisabledTextColor(
                this.getResources().getColor(R.color.blueButtonTextDisabled));
        button.setDefaultColor(
                this.getResources().getColor(R.color.colorBlueButton));
        button.setPressedColor(
                this.getResources().getColor(R.color.colorBlueButton));
        button.setDisabledColor(
                this.getResources().getColor(R.color.colorBlueButtonPressed));
        // The later call leaves the text size at 14, and the earlier 20 does not remain.
        button.setTextSize(14);
        button.setSubtitleTextSize(10);
    }

    /**
     * Updates the online refreshed distance targets with a new charger list
     *
     * @param chargers Refreshed chargers
     */
    public final void refreshDestinations (final Set<ChargePointEntity> chargers) {
        // Nothing changes when there is no worker or the set is null or empty, and the previous
        // online destinations stay.
        if (
                this.distancesWorker != null &&
                chargers != null &&
                !chargers.isEmpty()
            ) {
            final ArrayList<GpsPoint> destinations = new ArrayList<>();
            for (final ChargePointEntity charger : chargers) {
                destinations.add(charger.getLatLng());
            }
            // extraDestinations is a raw list, so every element must be a ChargePointEntity or the
            // cast throws.
            for (final Object obj : this.extraDestinations) {
                destinations.add(((ChargePointEntity)obj).getLatLng());
            }
            // getDestination may return null, and that value is added as it is.
            destinations.add(this.getDestination());
            final DistancesWorker worker = this.distancesWorker;
            synchronized (worker) {
                Logger.d("DistancesWorker",
                        "Setting online refreshed destinations to: " + destinations);
                // Clear and addAll happen under one lock, so the worker never sees a partly
                // replaced list.
                worker.onlineDestinations.clear();
                worker.onlineDestinations.addAll(destinations);
                Logger.d("DistancesWorker", "+ Online refreshed destinations updated");
            }

            final ArrayList<ChargePointEntity> newList = new ArrayList<>();
            newList.addAll(chargers);
            newList.addAll(this.extraDestinations);
        }
    }

    /**
     * Updates the route info panel with distance and time values
     *
     * @param useCurrentLocation Whether to recalculate from user's current position
     *                           (true) or use original route estimate (false)
     */
    public final void refreshRouteInfo (final boolean useCurrentLocation) {
        final DistanceUnit userDistanceUnit = AppSettings.getDistanceUnit(this);
        final int routeIndex = this.mapView.getActiveRouteIndex();
        this.routeInfoPanel.setUnits(userDistanceUnit);
        // Route metadata is used as stored. The time in seconds is passed as milliseconds, so 5400
        // s becomes 5,400,000.
        if (!useCurrentLocation) {
            // Use original route metadata
            // Convert seconds to milliseconds
            this.routeInfoPanel.setJourneyTime(
                  this.routes.get(routeIndex).first * 1000.0
            );
            // Convert meters to kilometers, then to user's preferred unit
            final double kilometers = this.routes.get(routeIndex).second / 1000.0;
            // 125,000 m gives 125.0 km, which is then divided by the unit factor.
            final double converted = 1.0 / userDistanceUnit.factor * kilometers;
            this.routeInfoPanel.setTotalDistance(converted);
        } else {
            // Recalculate from current location to destination
            final GpsPoint userLocation = AppServices.locationService.getLastPoint();
            final GpsPoint finalDestination = this.getDestination();
            // The request is answered through DistanceUpdateCallback. An exception while issuing
            // it is ignored, and the panel keeps its last values.
            try {
                this.routeService.requestDistance(
                        userLocation,
                        finalDestination,
                        routeIndex,
                        new DistanceUpdateCallback(this, userDistanceUnit, 0)
                );
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * Refreshes the charger slider with current route chargers and distances
     *
     * This method:
     * 1. Gathers chargers near active route
     * 2. Populates NearestChargerFinder with list
     * 3. Triggers distance calculation via distancesWorker
     */
    public final void refreshSlider () {
          Logger.i ("MapActivity", "Refreshing slider... ");
          // Set before any work is done. The empty and error branches clear it here. On the
          // non-empty path it is still set when this method returns.
          this.sliderRefreshing = true;
        try {
            this.chargerSlider.setOnSwipeAction(
                    new MapResultHandler (this, 1));
            final int routeIndex = this.mapView.getActiveRouteIndex();
            // Use route start point, or fall back to user location if not set
            GpsPoint start = this.getStart();
            if (start == null) {
                start = AppServices.locationService.getLastPoint();
            } else {
                start = this.getStart();
            }
            // Get all chargers for this route
            final Set<Triple<
                    ChargePointEntity,
                    ChargerOperatorEntity,
                    Boolean
            >> chargersSet = this.getChargersForRoute(routeIndex);

            // Extract locations for distance calculation
            final ArrayList<GpsPoint> locations = new ArrayList<>();
            for (final Triple<
                    ChargePointEntity,
                    ChargerOperatorEntity,
                    Boolean
            > triple : chargersSet) {
                locations.add(triple.first.getLatLng());
            }
            if (!locations.isEmpty()) {
                Logger.d ("MapActivity", "+ Charger locations not empty");
                // The finder is cleared and refilled while holding the activity's monitor, so code
                // that locks the activity never sees a half-built list.
                synchronized (this) {
                    final NearestChargerFinder finder = this.sliderController;
                    Logger.d("SliderController", "Resetting...");
                    finder.chargers.clear();
                    finder.lastNearest = null;
                    Logger.d("SliderController", "+ Reset done");
                    for (final Triple<
                            ChargePointEntity,
                            ChargerOperatorEntity,
                            Boolean
                    > triple : chargersSet) {
                        final ChargePointEntity charger = triple.first;
                        Logger.d("SliderController", "Adding charger: " + charger);
                        this.sliderController.chargers.add(charger);
                        Logger.d("SliderController", "+ Charger added.");
                    }
                }
                // With 0 retries, runWithRetry makes a single attempt. A failure is rethrown,
                // lands in the catch below and resets the slider state.
                this.runWithRetry(0, new UnsafeAction(
                                this,
                                start,
                                locations,
                                chargersSet,
                                1
                ));
            } else { // No chargers found
                Logger.w ("MapActivity", "- Charger locations are empty");
                if (this.refreshPending || this.justGoMode) {
                    this.resetSlider(true);
                }
                this.sliderRefreshing = false;
            }
        } catch (final Exception ex) { // Catch any unexpected errors
            Logger.e ("MapActivity", "Error during refreshing slider!", ex);
            if (this.refreshPending || this.justGoMode) {
                this.resetSlider(true);
            }
            this.sliderRefreshing = false;
        }
        {
            // This runs after both the success and the failure paths above, including when no
            // chargers were found. An empty set still clears the worker's destinations and leaves
            // only the trip destination.
            try {
                this.updateDistances(); // Recalculate distances (after slider setup)
                this.startChargerUpdates(); // Start status polling
            } catch (final JSONException ex) { // Route path parse failed
                // A route path that fails to parse is reported on the UI thread, and
                // startChargerUpdates is skipped for this refresh.
                this.runOnUiThread(new ChargerUiTask(this, ex, 1));
            }
        }
    }

    /**
     * Executes an unsafe action with automatic retry on failure
     *
     * Retries after 1.5 seconds while retries remain, otherwise rethrows.
     *
     * @param retriesLeft Number of retry attempts remaining (0 = no retries)
     * @param action The potentially failing operation to execute
     */
    public final void runWithRetry (
            final int retriesLeft,
            final UnsafeAction action
   ) {

        // Total attempts are retriesLeft + 1, and each retry sleeps 1.5 s on the calling thread.
        // For example, retriesLeft 2 means up to 3 attempts and 3 s of sleeping. Each retry
        // recurses, adding one stack frame.
        try {
            action.run();
        } catch (final Exception ex) {
            if (retriesLeft > 0) {
                Logger.w("MapActivity", "Unsafe action failed, trying again ...");
                final long delay = 1500; // milliseconds
                try {
                    Thread.sleep(delay);
                } catch (final InterruptedException ignored) {
                }
                this.runWithRetry(retriesLeft - 1, action);
            } else {
                Logger.e("MapActivity", "Failed to perform unsafe action!", ex);
                // throw ex compiles without a throws clause because the catch parameter is
                // effectively final and run() declares no checked exceptions. So only unchecked
                // exceptions reach this line.
                throw ex;
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Order matters here. application is assigned before routeService and bindViews, and
        // setContentView comes before every findViewById. Any exception finishes the activity
        // instead of leaving it half built.
        try {
            Logger.i ("MapActivity", "ON CREATE");
            // Invoke the superclass onCreate method
            super.onCreate(savedInstanceState);
            // References
            this.application = (Main)this.getApplication();
            this.routeService = RoutingManager.getInstance(this.application.routingProvider);
            this.setContentView(R.layout.activity_map);
            // Assign map view
            this.mapView = this.findViewById(R.id.mapView);
            // Find and style views
            this.bindViews();
            this.mapView.setDarkMode(FrontendUtils.isDarkMode(this));
            this.mapView.setAllowIconOverlap(true);
            // Create map view
            this.mapView.onCreate(savedInstanceState);
            // Initial map camera position
            this.mapView.setCameraPosition(this.getDestination());
            this.mapView.setTrackingZoomLevel(13);
            // Defines an action to perform when the map is moved
            this.mapView.setOnMapMovedAction(
                    new ClickTask(this, 4));
            // Bind listeners
            this.setListeners();
            // Calculate route tracks asynchronous
            this.initRoute();
        } catch (final Exception ex) { // Allows invoking finish() if start fails
            Logger.e ("MapActivity", "Error during onCreate!");
            // The exception is not passed to the logger, so only the message is recorded.
            this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        Logger.i ("MapActivity", "onDestroy");
        // The measured time covers both super.onDestroy and mapView.onDestroy.
        final long milliseconds = System.currentTimeMillis();
        // Invoke the super class onDestroy() method
        super.onDestroy();
        this.mapView.onDestroy();
        Logger.d("MapActivity", "onDestroy took " +
            (System.currentTimeMillis() - milliseconds) + " milliseconds");
    }

    @Override
    public final void onPause() {
        Logger.i ("MapActivity", "onPause");
        super.onPause();
        this.mapView.onPause();
        final long startTimeMillis = System.currentTimeMillis();
        // Pause updaters
        if (this.chargerUpdater != null) {
            this.chargerUpdater.stopUpdates();
        }
        if (this.distancesWorker != null) {
            Logger.i("DistancesWorker", "Stopping updates");
            // Only the updating flag is cleared here. The just go and overview handlers start the
            // worker again only while this flag is false.
            this.distancesWorker.updating = false;
        }
        Logger.d("MapActivity", "onPause took " + (System.currentTimeMillis() - startTimeMillis) +
                " milliseconds");
    }

    /**
     * Initialize a route between given source and destination
     */
    public final void initRoute () {
        final GpsPoint destination = this.getDestination();
        final GpsPoint start = this.getStart();
        final Location currentLocation = AppServices.locationService.getLastLocation();
        final GpsPoint startPoint;
        if (start != null) {
            startPoint = start;
        } else {
            startPoint = AppServices.locationService.getLastPoint();
        }
        final Double currentBearing;
        if (startPoint != null && currentLocation != null) {
            // A bearing is passed only when a start point and a last known location exist, and it
            // is taken from that location even when the start came from the intent.
            currentBearing = (double) currentLocation.getBearing();
        } else {
            currentBearing = null;
        }
        try {
            this.routeService.getRoutes(
                    startPoint,
                    destination,
                    currentBearing,
                    55.0,
                    new MapCallback (MapActivity.this)  {
                @Override
                public final void onResult (final Object result) {
                    // Each result holds time in seconds, distance in metres and the encoded route.
                    // refreshRouteInfo multiplies the first by 1000 and divides the second by
                    // 1000.
                    final List<Triple<Double, Double, String>> results =
                            (List<Triple<Double, Double, String>>) result;
                    if (
                            results != null &&
                                !results.isEmpty()
                        ) {
                        // Attach route info to fields
                        MapActivity.this.routes = results;
                        // Pass the routes to the map view
                        MapActivity.this.mapView.routes.clear();
                        for (final Triple<Double,Double,String> triple : results) {
                            final AbstractMapView view = MapActivity.this.mapView;
                            final String route = triple.third;
                            // A result whose encoded route is null stays in routes but is not
                            // added to mapView.routes, so the two lists can differ in length.
                            if (route != null) {
                                view.routes.add(route);
                                view.setActiveRouteIndex(0);
                            }
                        }
                        final int routeCount = MapActivity.this.routes.size();
                        final String shortRouteDistText = " / ";
                        // Compose text for by default selected button
                        if (routeCount > 0) {
                            // second is metres, so dividing by 1000 gives kilometres for
                            // formatDistance. For example, 156,400 m and 9330 s give "156 km / 2h
                            // 35m" when the unit factor is 1 and the label is km.
                            final double shortRouteTimeDouble = MapActivity.this.routes.get(
                                    0
                            ).second / 1000.0;
                            final StringBuilder shortRouteTextBuilder = new StringBuilder();
                            shortRouteTextBuilder.append(
                                    MapActivity.this.formatDistance(
                                    shortRouteTimeDouble,
                                    DistanceUnit.KM,
                                    AppSettings.getDistanceUnit(MapActivity.this)
                            ));
                            shortRouteTextBuilder.append(shortRouteDistText);
                            shortRouteTextBuilder.append(MapActivity.this.formatDuration(
                                    MapActivity.this.routes.get(0).first
                            ));
                            final String shortRouteText = shortRouteTextBuilder.toString();
                            MapActivity.this.shortRouteButton.setSubtitleText(
                                    shortRouteText);
                            MapActivity.this.shortRouteButton.refresh();
                            // Compose text for alternative route button
                            if (routeCount != 1) {
                                final StringBuilder alterRouteTextBuilder =
                                        new StringBuilder();
                                final double alterRouteTimeDouble =
                                        MapActivity.this.routes.get(1).second / 1000.0;
                                alterRouteTextBuilder.append(
                                        MapActivity.this.formatDistance(
                                                alterRouteTimeDouble,
                                                DistanceUnit.KM,
                                                AppSettings.getDistanceUnit(MapActivity.this)
                                        ));
                                alterRouteTextBuilder.append(shortRouteDistText);
                                alterRouteTextBuilder.append(
                                        MapActivity.this.formatDuration(
                                                MapActivity.this.routes.get(1).first
                                ));
                                final String alterRouteText = alterRouteTextBuilder.toString();
                                MapActivity.this.alternativeRouteButton.setSubtitleText(
                                        alterRouteText);
                                MapActivity.this.alternativeRouteButton.refresh();
                            }
                        }
                        // Select short route if not empty
                        if (!MapActivity.this.routes.isEmpty()) {
                            MapActivity.this.mapView.setActiveRouteIndex(
                                 MapActivity.DEFAULT_INDEX // Short
                            );
                        }

                        // showRouteInfo starts true, and route button taps set it false. So a
                        // result that arrives after a tap does not reshow the panels.
                        if (MapActivity.this.showRouteInfo) {
                            if (MapActivity.this.routes.size() > 1) {
                                // Display route selection buttons (if option exists)
                                MapActivity.this.findViewById(R.id.routeSwitcherPanel)
                                        .setVisibility(View.VISIBLE);
                            } else {
                                // Just display route info otherwise
                                MapActivity.this.routeInfoPanel.setVisibility(View.VISIBLE);
                                MapActivity.this.refreshRouteInfo(false);
                            }
                        }
                        Logger.i ("MapActivity", "Initializing surrounding chargers ...");
                        // Read surrounding chargers in background for the active route
                        final int userRouteType =
                                MapActivity.this.mapView.getActiveRouteIndex();
                        // Surrounding chargers load on the disk executor for the index active now,
                        // which is DEFAULT_INDEX after the call above.
                        MapActivity.this.application.runOnDiskExecutor(
                                new RouteInitTask(
                                        MapActivity.this,
                                        userRouteType
                        ));

                    } else {
                        // No route found
                        if (MapActivity.this.showRouteInfo) {
                            final String destName = MapActivity.this.getDestinationName();
                            // Inside the ResultCallback, this is the callback object, so
                            // DialogTask and WorkRunnable receive it rather than the activity. The
                            // dialog appears only while showRouteInfo is true, and a route button
                            // tap sets it to false.
                            FrontendUtils.showRetryDialog(
                                MapActivity.this.getString(R.string.oh_no),
                                MapActivity.this.getString(R.string.no_route_found, destName),
                                MapActivity.this,
                                new DialogTask(
                                        this,
                                        4
                                ),
                                new WorkRunnable(
                                        this,
                                        3
                                ));
                        }
                    }
                }
            });
        } catch (final RouteException ex) {
            // Only a RouteException thrown synchronously by getRoutes lands here. An empty or null
            // result passed to the callback takes the retry-dialog branch instead.
            Logger.e("MapActivity", "Error during route initialization", ex);
            MapActivity.this.runOnUiThread(
                    new MapActivityUiTask(
                            MapActivity.this,
                        0
            ));
        }
    }

    /**
     * Creates and starts the charger status updater
     *
     * StatusesWorker periodically fetches charger statuses
     * and distributes updates to registered listeners
     */
    public final void startChargerUpdates () {
        // Start updating chargers
        final int userRouteType = this.mapView.getActiveRouteIndex();
        // Get all chargers near selected route (+ destination if specified)
        final Set<Triple<
                ChargePointEntity,
                ChargerOperatorEntity,
                Boolean
        >> chargers = this.getChargersForRoute(
                userRouteType);
        // Convert to list of entities for status worker
        final ArrayList<ChargePointEntity> chargersList = new ArrayList<>();
        for (final Triple<
                ChargePointEntity,
                ChargerOperatorEntity,
                Boolean
        > charger : chargers) {
            chargersList.add(charger.first);
        }
        // Create and configure worker
        final StatusUpdateManager updateManager = StatusUpdateManager.
                getInstance(this.application);
       this.chargerUpdater = StatusesWorker.getInstance(
                this.application, AppServices.locationService, updateManager);
       this.chargerUpdater.setChargers(chargersList);
       // Listeners are cleared before the handler is added, so repeated calls leave only one
       // MapResultHandler registered.
       this.chargerUpdater.clearListeners();
       this.chargerUpdater.addStatusListener(
                new MapResultHandler(this, 2));
       this.chargerUpdater.startUpdates();
    }

    /**
     * Retrieves the destination GPS coordinate from intent extras
     *
     * @return GpsPoint of destination, or null if not specified
     */
    public final GpsPoint getDestination () {
        final double latitude;
        final double longitude;
        final Intent intent = this.getIntent();
        // -1000 marks a missing coordinate
        {
            // -1000 lies outside both the latitude range (±90) and the longitude range (±180), so
            // it cannot match a real coordinate. The exact comparison works because the default
            // comes back unchanged. Both extras must be present, and one alone yields null.
            latitude = intent.getDoubleExtra("DESTINATION_LATITUDE", -1000.0);
            longitude = intent.getDoubleExtra("DESTINATION_LONGITUDE", -1000.0);
        }
        if (
                latitude != -1000 &&
                longitude != -1000
            ) {
            return new GpsPoint(latitude, longitude);
        } else {
            return null; // No destination specified
        }
    }

    /**
     * Retrieves the destination display name from intent extras
     *
     * @return Destination name, or null if not specified
     */
    public final String getDestinationName () {
        // Returns null without a DESTINATION_NAME extra. The value goes into the no-route message
        // and into RepositoryTask.
        return this.getIntent().getStringExtra("DESTINATION_NAME");
    }

    /**
     * Retrieves the route start GPS coordinate from intent extras
     *
     * @return GpsPoint of start location, or null to use user's current location
     */
    public final GpsPoint getStart () {
        final double latitude;
        final double longitude;
        final Intent intent = this.getIntent();
        // -1000 marks a missing coordinate
        {
            // Same rule as getDestination. A null result makes callers fall back to the last known
            // point from AppServices.
            latitude = intent.getDoubleExtra("START_LATITUDE", -1000.0);
            longitude = intent.getDoubleExtra("START_LONGITUDE", -1000.0);
        }
        if (
                latitude != -1000 &&
                longitude != -1000
            ) {
            return new GpsPoint(latitude, longitude);
        } else {
            return null; // Fall back to current location when null is returned
        }
    }

    /**
     * Schedules a map control refresh after a delay or immediately
     *
     * @param immediate If true, refresh now on UI thread; if false,
     *                  refresh after delayMillis
     * @param delayMillis Milliseconds to wait before refreshing (ignored if immediate=true)
     */
   public final void refreshMapAfter (
            final boolean immediate,
            final int delayMillis
   ) {
       if (immediate) { // Run immediately on UI thread
           this.runOnUiThread(new MapActivityUiTask(
                   this,
                   1
           ));
       } else {
           // Each delayed refresh gets a new thread, so the sleep happens off the UI thread.
           final Thread thread = new BackgroundThread(MapActivity.this) {
               @Override
               public final void run() {
                   {
                       try {
                           Thread.sleep(delayMillis);
                       } catch (final InterruptedException ignored) {
                       }
                       // Inside this anonymous Thread, this refers to the Thread, not the
                       // activity, so MapControlsUpdater below receives the Thread. The route
                       // index is read after the sleep, so it reflects the selection when the
                       // delay ends, not when refreshMapAfter was called.
                       final int activeRouteIndex =
                               MapActivity.this.mapView.getActiveRouteIndex();
                       // Run after delay on UI thread
                       MapActivity.this.runOnUiThread(new MapControlsUpdater(
                               this,
                               activeRouteIndex
                       ));
                   }
               }
           };
           thread.start();
       }
    }

    /**
     * Updates the slider's no-chargers state on the UI thread
     *
     * @param clear Flag passed to the UI task
     */
    public final void resetSlider (final boolean clear) {
        this.runOnUiThread(new NoChargersPanelTask(this, clear));
    }

    /**
     * Controls the locate button state and map tracking behavior
     *
     * When locked, the map follows the user's current GPS position
     *
     * @param locked Whether to enable continuous location tracking
     */
    public final void setLocateMode (final boolean locked) {
        // Handle tracking mode on map view side
        if (locked) {
                this.mapView.setTrackLocation(true);
        } else {
            this.mapView.setTrackLocation(false);
        }
        // Locked or unlocked icon
        if (locked) {
            this.locateButton.setIconResourceId(FrontendUtils.getLocationLockedIcon(this));
        } else {
            this.locateButton.setIconResourceId(FrontendUtils.getLocationIcon(this));
        }
        // refresh UI if changed
        this.locateButton.refresh();
    }

    @Override
    public final void onBackPressed() {
        Logger.i ("MapActivity", "onBackPressed");
        Logger.i ("MapActivity", "User pressed BACK button");
        // finish() is called directly instead of super.onBackPressed().
        this.finish(); // Return to previous Activity
    }

    @Override
    public final void onLowMemory() {
        Logger.i ("MapActivity", "onLowMemory");
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent keeps returning the launching intent, and the extras
        // readers would see the old start and destination.
        this. setIntent(intent);
    }

    @Override
    public final void onResume() {
        Logger.i ("MapActivity", "onResume");
        super.onResume();
        this.mapView.onResume();
        // Resume updaters
        if (this.chargerUpdater != null) {
            // Both workers are started here whether or not they are already updating.
            this.chargerUpdater.startUpdates();
        }
        if (this.distancesWorker != null) {
            this.distancesWorker.startUpdates();
        }
    }

    @Override
    public final void onSaveInstanceState (final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.mapView.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        Logger.i ("MapActivity", "onStart");
        super.onStart();
        this.mapView.onStart();
    }

    @Override
    public final void onStop() {
        Logger.i ("MapActivity", "onStop");
        super.onStop();
        this.mapView.onStop();
        final long milliseconds = CameraPositionUtils.measureTime(
                new MenuAndTaskHandler(this, 2)
        );
        Logger.d("MapActivity", "onStop took " + milliseconds + " milliseconds");
    }

    /**
     * Thread of a delayed map refresh; this$0 is the activity it refreshes.
     */
    public static class BackgroundThread extends Thread {
        public final MapActivity activity;

        public BackgroundThread(MapActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Callback of the route request; mapActivity is the activity that asked for the routes.
     */
    public abstract static class MapCallback implements ResultCallback {
        public final MapActivity mapActivity;

        public MapCallback(MapActivity mapActivity) {
            this.mapActivity = mapActivity;
        }
    }
}

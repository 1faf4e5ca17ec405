/*
 * Builds in code a full-screen map with a column of round buttons, a back button and a spinner,
 * then wires each button to its listener. The controls stay disabled and the spinner shows until
 * the map reports it has loaded; the load action sets mapReady and runs MenuAndTaskHandler kind 0.
 * A single-thread worker does the slow work: at creation it loads one pin icon per operator, and
 * loadChargers queues WorkRunnable kind 2 on it after clearing displayedChargers. Lifecycle calls
 * are forwarded to the map view.
 */
package com.brivitro.android.WattsUp.frontend.activities.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.components.buttons.CircleIconButton;
import com.brivitro.android.WattsUp.frontend.components.buttons.RectangularIconButton;
import com.brivitro.android.WattsUp.frontend.components.map.MapboxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.background.WorkRunnable;
import app.callbacks.ActionClickListener;
import app.callbacks.NavClickListener;
import app.callbacks.ViewClickListener;
import app.charger.model.ChargerOperatorEntity;
import app.charger2.FiltersDialog;
import app.frontend.util.FrontendUtils;
import app.map.actions.MapButtonClickListener;
import app.map.actions.MapMarkerFactory;
import app.map.actions.MenuAndTaskHandler;
import app.mapview.AbstractMapView;
import app.tasks.DataRepository;
import logging.Logger;
import records.ChargerRecord;
import util.CameraPositionUtils;

/**
 * Map of every charger that suits the chosen vehicle and the filters. The chargers are built into
 * markers on a worker thread once the map is loaded, and again after a move, a refresh or a filter
 * change.
 */
public class AllChargersActivity extends MapMarkerFactory {

    public static final String TAG = "AllChargersActivity";

    public DataRepository repository;
    /**
     * Plain HashMap from a long id to lists of summary rows, unlike the two concurrent maps below.
     */
    public HashMap<Long, List<ChargerRecord>> chargerCache = new HashMap<>();
    /**
     * Concurrent map, cleared on the UI thread in loadChargers before each rebuild is queued on
     * the worker.
     */
    public final Map<Long, ChargerOperatorEntity> displayedChargers = new ConcurrentHashMap<>();
    /**
     * Filled on the worker thread at creation, one bitmap per operator returned by
     * loadAllExclusions.
     */
    public final Map<ChargerOperatorEntity, Bitmap> operatorIcons = new ConcurrentHashMap<>();
    /**
     * One thread, so tasks run one at a time in submission order; the icon load queued in onCreate
     * always finishes before any rebuild starts.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final AllChargersCallback callback = new AllChargersCallback(this);
    /**
     * volatile, so a thread reading the flag sees the value written by the map-loaded action
     * without locking.
     */
    public volatile boolean mapReady;
    /** Tracking mode of the locate button: 1 free, 2 following the location. */
    public int mode = 1;

    public AbstractMapView mapView;
    public CircleIconButton compassButton;
    public CircleIconButton locateButton;
    public CircleIconButton satelliteButton;
    public CircleIconButton refreshButton;
    public CircleIconButton filterButton;
    public RectangularIconButton backButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(TAG, "ON CREATE");
        super.onCreate(savedInstanceState);
        Main app = (Main) getApplication();
        repository = app.getRepository();

        FrameLayout root = new FrameLayout(this);
        mapView = new MapboxView(this, null);
        root.addView(mapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Buttons are 48 dp square with 8 dp gaps, converted to pixels for this root by
        // FrontendUtils.viewDpToPx.
        int size = FrontendUtils.viewDpToPx(root, 48);
        int margin = FrontendUtils.viewDpToPx(root, 8);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The call order sets the column from top to bottom: compass, locate, satellite, refresh,
        // filter.
        compassButton = addButton(buttons, size, margin);
        locateButton = addButton(buttons, size, margin);
        satelliteButton = addButton(buttons, size, margin);
        refreshButton = addButton(buttons, size, margin);
        filterButton = addButton(buttons, size, margin);
        // The column is pinned to the top end corner, the back button to the top start corner, and
        // the spinner to the centre.
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        backButton = new RectangularIconButton(this, null);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        backParams.setMargins(margin, margin, margin, margin);
        root.addView(backButton, backParams);
        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        compassButton.setIconResourceId(R.drawable.compass_symbol);
        // Hidden at first; updateCompassButton shows it only once the map is rotated.
        compassButton.setVisibility(View.INVISIBLE);
        locateButton.setIconResourceId(FrontendUtils.getLocationIcon(this));
        satelliteButton.setIconResourceId(FrontendUtils.getSatelliteViewIcon(this));
        refreshButton.setIconResourceId(R.drawable.all_chargers_icon);
        filterButton.setIconResourceId(FrontendUtils.isDarkMode(this) ? R.drawable.filter_dark : R.drawable.filter);
        backButton.setIconResourceId(R.drawable.arrow_back);
        backButton.setRound(true);
        backButton.setDefaultColor(getResources().getColor(R.color.colorBlueButton));
        backButton.setPressedColor(getResources().getColor(R.color.colorBlueButtonPressed));
        backButton.redraw();

        compassButton.setClickAction(new MapButtonClickListener(this, 0));
        locateButton.setClickAction(new ActionClickListener(this, 1));
        satelliteButton.setClickAction(new ViewClickListener(this, 1));
        refreshButton.setClickAction(view -> loadChargers());
        filterButton.setClickAction(view -> showFilters());
        backButton.setClickAction(new NavClickListener(this, 1));

        // The user cannot zoom out past level 9, and location tracking zooms to the same level.
        mapView.setMinZoomLevel(9);
        mapView.setTrackingZoomLevel(9);
        mapView.setAllowIconOverlap(true);
        mapView.setDarkMode(FrontendUtils.isDarkMode(this));
        // Runs once the map has loaded; mapReady is set before the handler runs, so the handler
        // already sees the map as ready.
        mapView.setOnMapLoadedAction(() -> {
            mapReady = true;
            new MenuAndTaskHandler(this, 0).run();
        });
        mapView.onCreate(savedInstanceState);
        // Controls start disabled and the spinner visible, and stay so until
        // setControlsEnabled(true) is called after the markers are placed.
        setControlsEnabled(false);

        // First task on the worker, so every rebuild queued later waits for these icons.
        worker.execute(() -> {
            for (ChargerOperatorEntity operator : repository.loadAllExclusions()) {
                operatorIcons.put(operator, FrontendUtils.loadPinIcon(this, app, operator));
            }
        });
    }

    /**
     * Adds one round, bordered button to the column. Default and pressed colours are the same, so
     * a press shows no colour change. The bottom margin is 0, so the gap between two buttons is
     * just the top margin of the lower one, for example 8 dp rather than 16.
     */
    public final CircleIconButton addButton(LinearLayout column, int size, int margin) {
        CircleIconButton button = new CircleIconButton(this, null);
        button.setDefaultColor(getResources().getColor(R.color.mapActionButton));
        button.setPressedColor(getResources().getColor(R.color.mapActionButton));
        button.setBorderEnabled(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, 0);
        column.addView(button, params);
        button.redraw();
        return button;
    }

    /**
     * Disabling also blocks map gestures and shows the spinner; enabling hides the spinner with
     * GONE. The compass, satellite and back buttons are not changed here.
     */
    public final void setControlsEnabled(boolean enabled) {
        filterButton.setEnabled(enabled);
        locateButton.setEnabled(enabled);
        refreshButton.setEnabled(enabled);
        mapView.setAllowUserInteraction(enabled);
        progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public final void showFilters() {
        FiltersDialog dialog = new FiltersDialog(this);
        // Each filter change starts a full rebuild through loadChargers.
        dialog.filterChangeListener = this::loadChargers;
        dialog.show();
    }

    /**
     * Builds the markers again on the worker thread; the controls wait until they are on the map.
     */
    public final void loadChargers() {
        setControlsEnabled(false);
        // Cleared before the task is queued, so the rebuild always starts from an empty map of
        // displayed chargers.
        displayedChargers.clear();
        worker.execute(new WorkRunnable(this, 2));
    }

    public final void updateCompassButton() {
        // The icon angle is 360 minus the map rotation, normalized by CameraPositionUtils; a
        // rotation of 30 gives 330 before normalizing.
        float angle = (float) CameraPositionUtils.normalizeAngle(360.0 - mapView.getRotationAngle());
        // Exact float comparison, so only a normalized angle of exactly 0 hides the button.
        if (angle == 0) {
            compassButton.setVisibility(View.INVISIBLE);
        } else {
            compassButton.setVisibility(View.VISIBLE);
            compassButton.setIconRotationAngle(angle);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onPause() {
        // The map view pauses before the activity does, mirroring onResume, where it resumes
        // after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public final void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // shutdownNow drops queued tasks and tries to interrupt a running icon load or rebuild
        // before the map view is destroyed.
        worker.shutdownNow();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The markers are on the map: BindingRunnable kind 4 gives the controls back to the user.
     */
    public static final class AllChargersCallback {
        /**
         * Back reference to the owning activity, set once when the activity creates its single
         * callback instance.
         */
        public final AllChargersActivity activity;

        public AllChargersCallback(AllChargersActivity activity) {
            this.activity = activity;
        }
    }
}

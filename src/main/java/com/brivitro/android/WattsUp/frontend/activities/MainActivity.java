/*
 * Runs the home screen. onCreate finds and styles the journey button, the icons and the news,
 * recent-destinations and favourites mode buttons, wires their listeners, and queues loading of
 * news, recent destinations, purchases and a country check on the app's executors. The views are
 * public fields that the listener and task objects reach through the activity reference.
 * checkLocationAndRun only lets journey actions run when a vehicle is stored, GPS is on and
 * location permission is granted, and onActivityResult turns a place search into either a
 * MapActivity route or a start-point dialog. onResume repeats the loads and starts a database
 * update when online, and onDestroy ends the billing client connection.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.geojson.Point;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.buttons.LabeledIconButton;
import com.brivitro.android.WattsUp.frontend.components.buttons.ProgressButton;
import com.brivitro.android.WattsUp.frontend.components.listview.WListView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.background.ActionRunnable;
import background.NearestCallback;

import billing.BillingServiceConnection;

import billinglog.BillingLogger;

import app.callbacks.ActionClickListener;
import app.callbacks.AppServices;
import app.callbacks.ClickDispatcher;
import app.callbacks.CountryCheckTask;
import app.callbacks.DismissListener;
import app.callbacks.DispatchTask;
import app.callbacks.FavouritesLoadTask;
import app.callbacks.GpsPermissionRunnable;
import app.callbacks.MainActivityActionTask;
import app.callbacks.MapTouchListener;
import app.callbacks.NavClickListener;
import app.callbacks.NewsLoadTask;
import app.callbacks.OperatorUpdateTask;
import app.callbacks.PurchaseResultHandler;
import app.callbacks.ResultHandler;
import app.callbacks.SectionTouchListener;
import app.callbacks.SyncAnalyticsTask;
import app.callbacks.TouchListener;
import app.callbacks.ViewClickListener;

import common.Action;
import app.common.BitmapCache;
import common.ConnectivityUtils;

import app.tasks.DataRepository;

import app.charger2.InlineChoiceDialog;
import app.charger2.VersionNewsDialog;

import app.image.BitmapKey;

import logging.Logger;

import q6.IconButton;
import modebuttons.RouteButtonGroup;

import app.billing.PaymentsHelper;

import routing.GpsPoint;

import util.CrashReporter;
import app.frontend.util.FrontendUtils;
import app.frontend.util.PermissionUtils;
import app.frontend.util.AppSettings;

import app.worker.StatusesWorker;

public class MainActivity extends AppServices {

    public static final int DEFAULT_ZERO = 0;

    public ImageView allChargersIcon;
    public ImageView settingsIcon;
    public ImageView filtersIcon;

    public ProgressButton journeyButton;
    public LabeledIconButton planButton;
    public LabeledIconButton recentButton;
    public LabeledIconButton favouritesButton;
    public LabeledIconButton newsButton;

    public WListView recentDestinationsList;
    public WListView newsList;
    public WListView favouritesList;

    public TextView recentDestinationsTitle;
    public TextView latestNewsTitle;
    public TextView favouritesTitle;

    /**
     * Starts false, and showSections sets it back to false.
     */
    public boolean favouritesMode = false;

    public RouteButtonGroup buttonGroup = new RouteButtonGroup();
    public StatusesWorker favouritesStatusesWorker;

    public PaymentsHelper billingManager;
    /**
     * Copied into each InlineChoiceDialog's freeRoamActive when showLocationDialog builds the
     * dialog.
     */
    public boolean isOffline = false;
    public boolean firstRun = false;
    /**
     * Read only when a request-778 result builds the route intent.
     */
    public GpsPoint destinationSearchStart;

    /**
     * Static, so objects that hold only the activity can call it. It undoes showProgress by hiding
     * the progress bar, restoring the new-journey text and enabling the button again.
     */
    public static void resetJourneyButton(MainActivity activity) {
        ProgressButton journeyButton = activity.journeyButton;
        journeyButton.progressBar.setVisibility(View.GONE);
        journeyButton.setText(R.string.new_journey);
        journeyButton.setEnabled(true);
    }

    /**
     * Double-checked locking on the class creates one PaymentsHelper that every caller shares.
     * Both callbacks are reassigned on each call, so billing results go to whichever MainActivity
     * called initBilling last.
     */
    public final void initBilling() {
        // Lazily create the shared payments helper
        if (PaymentsHelper.instance == null) {
            synchronized (PaymentsHelper.class) {
                if (PaymentsHelper.instance == null) {
                    PaymentsHelper.instance = new PaymentsHelper(this);
                }
            }
        }
        PaymentsHelper helper = PaymentsHelper.instance;
        billingManager = helper;
        helper.featureCallback = new PurchaseResultHandler(this, 0);
        helper.billingResultCallback = new ResultHandler(this, 0);
    }

    /**
     * Must run after styleModeButtons, which finds these three buttons; called earlier, the array
     * would hold nulls and setPressListener would fail. Only news, recent and favourites join
     * buttonGroup, and planButton stays outside it.
     */
    public final void setupModeButtons() {
        IconButton[] buttons = {newsButton, recentButton, favouritesButton};
        List list = Arrays.asList(buttons);
        buttonGroup.buttons.addAll(list);
        newsButton.setPressListener(new TouchListener(this, 1));
        recentButton.setPressListener(new MapTouchListener(this, 0));
        favouritesButton.setPressListener(new SectionTouchListener(this, 0));
    }

    /**
     * The log shows the mode in effect when the reload was requested. FavouritesLoadTask variant 0
     * then runs later on the disk executor.
     */
    public final void refreshFavouritesMode() {
        Logger.debug("MainActivity", "Favourites mode: " + favouritesMode);
        appServices.runOnDiskExecutor(new FavouritesLoadTask(this, 0));
    }

    /**
     * The action runs only when all three checks pass. Otherwise one line is built for each failed
     * check and all of them are shown in a single dialog. Example: with no vehicle stored and GPS
     * off, the message is the select-vehicle line followed by the enable-GPS line, each ending in
     * a newline, and the action does not run.
     */
    public final void checkLocationAndRun(Action action) {
        // Check for vehicle
        final Context context = getApplicationContext();
        BitmapCache<BitmapKey, Bitmap> bitmapCache = FrontendUtils.bitmapCache;
        // -1 is the default when p_vehicle was never stored, so any stored id other than -1 counts
        // as a selected vehicle.
        boolean vehicleSelected = PreferenceManager.getDefaultSharedPreferences(context).getLong("p_vehicle", -1L) != -1L;

        // Check if GPS enabled
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location alone does not pass.
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Check for location permission
        boolean locationPermissionEnabled = PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Logger.debug("MainActivity", "Location service object: " + AppServices.locationService);

        // Both fine and coarse location were passed to PermissionUtils.hasPermissions. The dialog
        // path is taken if any of the three flags is false.
        if (!vehicleSelected || !gpsEnabled || !locationPermissionEnabled) {
            String message = "";
            if (!vehicleSelected) {
                message += getString(R.string.select_vehicle_in_settings) + "\n";
            }
            if (!gpsEnabled) {
                message += getString(R.string.enable_gps) + "\n";
            }
            if (!locationPermissionEnabled) {
                message += getString(R.string.grant_gps_permissions) + "\n";
            }
            FrontendUtils.showMessageDialog(getString(R.string.please_fix_first), message, this);
        }
        else {
            action.run();
        }
    }

    /**
     * When compact is true, the journey button shows progress before the dialog opens, and the
     * flag is stored on the dialog as compactMode. onActivityResult passes true for a searched
     * start point.
     */
    public final void showLocationDialog(String title, GpsPoint point, boolean compact) {
        if (compact) {
            journeyButton.showProgress();
        }

        InlineChoiceDialog dialog = new InlineChoiceDialog(this);
        // The value of isOffline is copied when the dialog is built, so later changes to the field
        // do not reach an open dialog.
        dialog.freeRoamActive = isOffline;

        String destination = getString(R.string.from_location, title);
        // The place title is formatted into R.string.from_location and set on the dialog's
        // titleFrom view before show().
        TextView from = dialog.findViewById(R.id.titleFrom);
        from.setText(destination);

        dialog.setOwnerActivity(this);
        dialog.compactMode = compact;
        dialog.setOnDismissListener(new DismissListener(this, 0));
        // resetCallback and nearestCallback both receive the same point and differ only in the
        // variant number passed to NearestCallback, 0 and 2.
        dialog.resetCallback = new NearestCallback(this, point, 0);
        dialog.nearestCallback = new NearestCallback(this, point, 2);
        dialog.destinationCallback = new MainActivityActionTask(this, 0);
        dialog.show();
    }

    /**
     * The changelog dialog is shown unless p_version_news_sign already equals "22.11.1"; a missing
     * value (null) also shows it. onCreate reads the same key to decide whether the
     * nearest-charger shortcut may run.
     */
    public final void showChangelogIfNew() {
        String configuredVersion = PreferenceManager.getDefaultSharedPreferences(this).getString("p_version_news_sign", null);
        if (!"22.11.1".equals(configuredVersion)) {
            VersionNewsDialog sheetDialog = new VersionNewsDialog(this,
                    getString(R.string.version, "22.11.1"),
                    "file:///android_asset/version_news/changelog.html");
            sheetDialog.setOnDismissListener(new DismissListener(this, 1));
            sheetDialog.show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 777 (a searched starting point) and 778 (a searched destination) with RESULT_OK
        // are handled here; every other result goes to super alone.
        if (resultCode == RESULT_OK && (requestCode == 777 || requestCode == 778)) {
            // Retrieve the selected place
            com.mapbox.api.geocoding.v5.models.CarmenFeature selectedPlace = com.mapbox.api.geocoding.v5.models.CarmenFeature.fromJson(intent.getStringExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat"));
            String title = selectedPlace.text();
            Point point = (Point) selectedPlace.center();
            // Keeps the text before the first comma. Example: "Paris, France" gives index 5 and
            // the title "Paris". A title without a comma is kept whole, because index is then its
            // length.
            int index = title.contains(",") ? title.indexOf(",") : title.length();
            title = title.substring(0, index);
            // A 778 result opens MapActivity with the place as destination and -1 as the charger
            // id and returns. A 777 result falls through to the start-point dialog.
            if (requestCode == 778) {
                Intent route = new Intent(this, MapActivity.class);
                route.putExtra("DESTINATION_CHARGER_ID", -1L);
                route.putExtra("DESTINATION_NAME", title);
                route.putExtra("DESTINATION_LATITUDE", point.latitude());
                route.putExtra("DESTINATION_LONGITUDE", point.longitude());
                // Without a point the route starts from the location fix.
                if (destinationSearchStart != null) {
                    route.putExtra("START_LATITUDE", destinationSearchStart.latitude);
                    route.putExtra("START_LONGITUDE", destinationSearchStart.longitude);
                }
                startActivity(route);
                return;
            }
            Logger.debug("MainActivity", "Selected starting point: " + point.latitude() + ", " + point.longitude());
            // The Mapbox point is turned into a GpsPoint, and the dialog opens in compact mode.
            showLocationDialog(title, new GpsPoint(point.latitude(), point.longitude()), true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // firstRun is computed before super.onCreate and kept in a field for the rest of the
        // activity's life.
        Logger.debug("MainActivity", "ON CREATE");
        firstRun = AppSettings.isFirstRun(this);
        Logger.debug("MainActivity", "Is this first run: " + firstRun);

        // All startup steps share one try block. An exception at any step skips the remaining
        // steps and is shown through logAndShowError with error_app_startup.
        try {
            super.onCreate(savedInstanceState);
            // Set after super.onCreate, the CrashReporter becomes the default handler and receives
            // uncaught exceptions from any thread that has no handler of its own.
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

            setContentView(R.layout.activity_main);
            // initBilling runs before any view lookup, so billingManager is set whenever onCreate
            // gets past setContentView.
            initBilling();

            settingsIcon = findViewById(R.id.settings);
            filtersIcon = findViewById(R.id.filters);
            allChargersIcon = findViewById(R.id.allChargersIcon);

            journeyButton = findViewById(R.id.journeyButton);
            journeyButton.setHoldState(true);
            FrontendUtils.styleGreenButton(journeyButton);
            // The disabled colours match the enabled green style, so a disabled journey button
            // keeps its look.
            journeyButton.setDisabledColor(getResources().getColor(R.color.colorGreenButton));
            journeyButton.setDisabledTextColor(getResources().getColor(R.color.colorTextNewJourney));
            journeyButton.setText(getString(R.string.new_journey));
            journeyButton.setTextSize(20);
            journeyButton.applyStyle();

            recentDestinationsTitle = findViewById(R.id.recentDestinationsTitle);
            latestNewsTitle = findViewById(R.id.latestNewsTitle);
            favouritesTitle = findViewById(R.id.favouritesTitle);

            // The order of these calls matters. updateIcons uses the three icons found above,
            // setupModeButtons needs the buttons that styleModeButtons finds, and
            // setupClickListeners needs planButton from styleModeButtons.
            updateIcons();
            styleModeButtons();
            setupModeButtons();

            showChangelogIfNew();
            setupClickListeners();

            Intent intent = getIntent();
            Bundle data = intent.getExtras();
            // getExtras returns null when the intent carries no extras. A non-empty "error" extra
            // is shown under the critical-report heading.
            if (data != null) {
                String displayOnError = data.getString("error");
                if (displayOnError != null && !displayOnError.isEmpty()) {
                    String title = getString(R.string.error_critical_report) + "\n\n" + displayOnError;
                    FrontendUtils.showErrorDialog(title, this);
                }
            }

            loadNews();
            loadRecentDestinations();

            final String action = getIntent().getAction();
            final String changelogSign = PreferenceManager.getDefaultSharedPreferences(this).getString("p_version_news_sign", null);
            // The shortcut runs only when the changelog sign already equals "22.11.1". Otherwise
            // showChangelogIfNew has opened its dialog above, and the shortcut action is dropped
            // for this launch.
            boolean changelogShown = "22.11.1".equals(changelogSign);
            // A null start point is passed, as startJourneyFrom(null) would do.
            if (changelogShown && "NEAREST_CHARGER_SHORTCUT".equals(action)) {
                // Launched from the nearest-charger shortcut
                checkLocationAndRun(new DispatchTask(this, null, 0));
            }

            // onResume follows onCreate, so on a fresh start checkPurchases and the country check
            // are queued again from onResume.
            checkPurchases();

            CountryCheckTask countryCheckTask = new CountryCheckTask(this, 0);
            appServices.runOnDiskExecutor(countryCheckTask);
        }
        catch (Exception e) {
            FrontendUtils.logAndShowError(getString(R.string.error_app_startup), this, e);
        }
    }

    /**
     * Ends the billing client's connection. It calls d.d(), then, under the
     * BillingServiceConnection's lock, drops the listener and marks the connection disconnected.
     * It unbinds from the service only when both g and f are set, clears f and shuts down the
     * executor q. The finally block assigns 3 to a even when a step threw.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Close the billing client connection
        com.android.billingclient.api.b_2 billingClient = billingManager.billingClient;
        if (billingClient != null) {
            try {
                billingClient.d.d();
                if (billingClient.g != null) {
                    BillingServiceConnection connection = billingClient.g;
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                if (billingClient.g != null && billingClient.f != null) {
                    BillingLogger.logVerbose("BillingClient", "Unbinding from service.");
                    // g is cleared after unbinding, so a second call skips both connection blocks.
                    billingClient.e.unbindService(billingClient.g);
                    billingClient.g = null;
                }
                billingClient.f = null;
                ExecutorService executor = billingClient.q;
                if (executor != null) {
                    // shutdownNow interrupts running work and drops queued tasks. q is then
                    // cleared, so the executor is not shut down twice.
                    executor.shutdownNow();
                    billingClient.q = null;
                }
            }
            catch (Exception e) {
                // An exception stops the remaining steps but is only logged as a warning. The
                // builder's capacity is the description's length plus 48, which leaves room for
                // the fixed prefix.
                String description = String.valueOf(e);
                int capacity = description.length() + 48;
                BillingLogger.logWarn("BillingClient",
                        new StringBuilder(capacity).append("There was an exception while ending connection: ")
                                .append(description).toString());
            }
            finally {
                billingClient.a = 3;
            }
        }
    }

    @Override
    public final void onResume() {
        Logger.debug("MainActivity", "onResume");
        super.onResume();

        // Launch DB update in background when online
        if (ConnectivityUtils.hasInternetConnectivity(this)) {
            appServices.runOnMainExecutor(SyncAnalyticsTask.EVENTS_SYNC);
            Logger.debug("MainActivity", "Performing automatic DB update ...");
            final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            final String prevVer = settings.getString("p_prev_app_version", null);
            // The flag is false when no previous version is stored or when the stored value is the
            // "xxx" marker. prevVer is read before the first-run branch below writes that marker,
            // so the task queued here never sees this resume's write.
            boolean changelogShown = null != prevVer && !"xxx".equals(prevVer);

            OperatorUpdateTask updTask = new OperatorUpdateTask(this, prevVer, changelogShown);
            appServices.runOnNetworkExecutor(updTask);
        }

        // On first run the "xxx" marker is stored with commit, which writes synchronously, so the
        // next resume reads it.
        if (AppSettings.isFirstRun(this)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("p_prev_app_version", "xxx");
            editor.commit();
        }

        // Recent destinations, favourites, purchases and the country check are refreshed on every
        // resume, online or not.
        loadRecentDestinations();
        refreshFavouritesMode();

        checkPurchases();

        CountryCheckTask countryCheckTask = new CountryCheckTask(this, 0);
        appServices.runOnDiskExecutor(countryCheckTask);
    }

    @Override
    public final void onPause() {
        Logger.debug("MainActivity", "onPause");
        super.onPause();

        if (null != favouritesStatusesWorker) {
            // stopUpdates is called from both onPause and onStop. favouritesStatusesWorker stays null
            // until something assigns it.
            favouritesStatusesWorker.stopUpdates();
        }
    }

    /**
     * requestCode and the grant results are ignored. Any permission answer queues
     * GpsPermissionRunnable variant 0 on the disk executor.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        appServices.runOnDiskExecutor(new GpsPermissionRunnable(this, 0));
    }

    @Override
    public final void onStop() {
        Logger.debug("MainActivity", "onStop");
        super.onStop();

        if (null != favouritesStatusesWorker) {
            favouritesStatusesWorker.stopUpdates();
        }
    }

    /**
     * The purchase check reuses FavouritesLoadTask with variant 1. An exception thrown while
     * queuing it is shown with error_checking_purchases instead of reaching the caller.
     */
    public final void checkPurchases() {
        try {
            appServices.runOnDiskExecutor(new FavouritesLoadTask(this, 1));
        }
        catch (Exception e) {
            BitmapCache<BitmapKey, Bitmap> bitmapCache = FrontendUtils.bitmapCache;
            FrontendUtils.logAndShowError(getString(R.string.error_checking_purchases), this, e);
        }
    }

    /**
     * Synchronized on the activity, so concurrent callers queue their tasks one after another.
     * Each call queues a new NewsLoadTask on the network executor.
     */
    public final synchronized void loadNews() {
        Logger.debug("MainActivity", "Downloading news ...");
        NewsLoadTask newsLoadTask = new NewsLoadTask(this, 0);
        appServices.runOnNetworkExecutor(newsLoadTask);
    }

    /**
     * The icons and journeyButton must already have been found in onCreate, and planButton in
     * styleModeButtons.
     */
    public final void setupClickListeners() {
        settingsIcon.setOnClickListener(new NavClickListener(this, 0));
        filtersIcon.setOnClickListener(new ViewClickListener(this, 0));
        allChargersIcon.setOnClickListener(new ClickDispatcher(this, 0));

        journeyButton.setPressListener(new TouchListener(this, 0));
        planButton.setClickListener(new ActionClickListener(this, 0));
    }

    /**
     * Finds the four mode buttons and gives each the same colours and text size. News, recent and
     * favourites get setHoldState(true), planButton does not.
     */
    public final void styleModeButtons() {
        final int inactiveColor = getResources().getColor(R.color.colorSwitchModeButton);
        final int activeColor = getResources().getColor(R.color.colorSwitchModeButtonPressed);

        newsButton = findViewById(R.id.newsButton);
        newsButton.setDefaultColor(inactiveColor);
        newsButton.setPressedColor(activeColor);
        newsButton.setIconResourceId(R.drawable.news_and_updates);
        newsButton.setIconResourcePressedId(R.drawable.news_and_updates_pressed);
        newsButton.setTextSize(14);
        newsButton.setText(getString(R.string.news_and_updates));
        newsButton.setHoldState(true);
        newsButton.applyStyle();

        planButton = findViewById(R.id.planButton);
        planButton.setDefaultColor(inactiveColor);
        planButton.setPressedColor(activeColor);
        planButton.setIconResourceId(R.drawable.planning_map);
        planButton.setIconResourcePressedId(R.drawable.planning_map_pressed);
        planButton.setTextSize(14);
        planButton.setText(getString(R.string.advance_plan));
        planButton.applyStyle();

        recentButton = findViewById(R.id.recentButton);
        recentButton.setDefaultColor(inactiveColor);
        recentButton.setPressedColor(activeColor);
        recentButton.setIconResourceId(R.drawable.recent_dest_icon);
        recentButton.setIconResourcePressedId(R.drawable.recent_dest_icon_pressed);
        recentButton.setTextSize(14);
        recentButton.setText(getString(R.string.recent_destinations));
        recentButton.setHoldState(true);
        recentButton.applyStyle();

        favouritesButton = findViewById(R.id.favouritesButton);
        favouritesButton.setDefaultColor(inactiveColor);
        favouritesButton.setPressedColor(activeColor);
        favouritesButton.setIconResourceId(R.drawable.favourites_pin);
        favouritesButton.setIconResourcePressedId(R.drawable.favourites_pin_pressed);
        favouritesButton.setTextSize(14);
        favouritesButton.setText(getString(R.string.favourites));
        favouritesButton.setHoldState(true);
        favouritesButton.applyStyle();
    }

    /**
     * The list is looked up again on every call, so the method works from both onCreate and
     * onResume. The load runs as ActionRunnable variant 1 with the repository on the network
     * executor.
     */
    public final void loadRecentDestinations() {
        recentDestinationsList = findViewById(R.id.recentDestinations);
        recentDestinationsList.setShowSeparator(true);

        DataRepository data = appServices.getRepository();
        final ActionRunnable loadRecentDestinationsTask = new ActionRunnable(this, data, 1);
        appServices.runOnNetworkExecutor(loadRecentDestinationsTask);
    }

    /**
     * The filter icon is one of four, chosen by dark mode and by whether a filter is active. The
     * logo, settings and all-chargers icons depend on dark mode only.
     */
    public final void updateIcons() {
        ImageView logo = findViewById(R.id.logo);

        if (FrontendUtils.isDarkMode(this)) {
            logo.setImageResource(R.drawable.logo_dark);
            settingsIcon.setImageResource(R.drawable.settings_cog_dark);
            allChargersIcon.setImageResource(R.drawable.all_chargers_icon_dark);

            if (AppSettings.isFilterActive(this)) {
                filtersIcon.setImageResource(R.drawable.filter_active_dark);
            }
            else {
                filtersIcon.setImageResource(R.drawable.filter_dark);
            }
        }
        else {
            logo.setImageResource(R.drawable.logo);
            settingsIcon.setImageResource(R.drawable.settings_cog);
            allChargersIcon.setImageResource(R.drawable.all_chargers_icon);

            if (AppSettings.isFilterActive(this)) {
                filtersIcon.setImageResource(R.drawable.filter_active);
            }
            else {
                filtersIcon.setImageResource(R.drawable.filter);
            }
        }
    }

    /**
     * Leaves favourites mode and makes all three titles and sections visible, then reloads through
     * refreshFavouritesMode with favouritesMode already false.
     */
    public final void showSections() {
        View separator;
        favouritesMode = false;

        recentDestinationsTitle.setVisibility(View.VISIBLE);
        favouritesTitle.setVisibility(View.VISIBLE);
        latestNewsTitle.setVisibility(View.VISIBLE);

        separator = findViewById(R.id.latestNewsSection);
        separator.setVisibility(View.VISIBLE);

        separator = findViewById(R.id.recentDestinationsSection);
        separator.setVisibility(View.VISIBLE);

        separator = findViewById(R.id.favouritesSection);
        separator.setVisibility(View.VISIBLE);

        refreshFavouritesMode();
    }

    /**
     * Goes through the same checks as the nearest-charger shortcut, but DispatchTask receives
     * startPoint instead of null.
     */
    public final void startJourneyFrom(GpsPoint startPoint) {
        checkLocationAndRun(new DispatchTask(this, startPoint, 0));
    }

}

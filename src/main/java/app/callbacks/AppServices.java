/*
 * onCreate points five fields at the one Main application and fetches the shared LocationSource.
 * Only then does it call super.onCreate, so the fields are already set when BaseActivity and
 * AppCompatActivity code runs.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brivitro.android.WattsUp.frontend.Main;

import app.worker.StatusesWorker;
import location.LocationSource;
import logging.Logger;

/**
 * Base activity of the screens. It hands them the application, whose executors run their work,
 * under the names the screens use, and the shared location source.
 */
public class AppServices extends BaseActivity {

    public static final int INITIAL_ZERO = 0;
    public static final int INITIAL_FLAG = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Static and shared by every screen; if getInstance throws, the previous value stays, which is
     * null before the first success.
     */
    public static LocationSource locationService;

    public Main main;
    public Main services;
    public Main app;
    public Main appServices;
    public Main appContext;

    /** Tracking tasks posted from the UI run one after another on the main looper. */
    public final Handler analyticsQueue = new Handler(Looper.getMainLooper());

    public StatusesWorker statusesWorker;
    public boolean directFavouriteIds;
    public boolean firstMapLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Main application = (Main) getApplication();
        main = application;
        services = application;
        app = application;
        appServices = application;
        appContext = application;
        // A failure is logged and not rethrown, so the activity still starts without a location
        // source.
        try {
            locationService = LocationSource.getInstance();
        } catch (Exception e) {
            Logger.error("AppServices", "Location source not available", e);
        }
        super.onCreate(savedInstanceState);
    }
}

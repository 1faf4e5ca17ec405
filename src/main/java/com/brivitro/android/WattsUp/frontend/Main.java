/*
 * Sets up process-wide services when the application starts: thread pools, a routing provider, a
 * shared HTTP client, analytics, and the night mode chosen in preferences. The dispatch methods
 * pass work to the executors that onCreate creates, so none of them can be used before onCreate
 * runs. getRepository builds the database singleton on first use with those same pools. The HTTP
 * client and analytics are kept in static fields and are built only while those fields are still
 * null.
 */
package com.brivitro.android.WattsUp.frontend;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brivitro.android.WattsUp.database.AppDatabase;

import app.frontend.util.ThreadPools;
import app.frontend.util.FrontendUtils;
import app.tasks.DataRepository;
import routing.MapBoxRoutingProvider;
import network.NetworkConfig;
import metrics.Metrics;
import debug.DebugLog;
import nightmode.NightModes;
import theme.NightModeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import com.mixpanel.android.mpmetrics.MPConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.PersistentIdentity;
import com.mixpanel.android.util.MPLog;


public class Main extends Application {

    /**
     * Assigned in onCreate, and read by every dispatch method and by getRepository.
     */
    public ThreadPools executors;
    public MapBoxRoutingProvider routingProvider;

    /**
     * Each dispatch method names one executor. Disk work goes to ioExecutor, and network work to
     * mainSerialExecutor, which also runs the database creation task. runOnMainExecutor, runTask,
     * submit and execute all hand work to poolExecutor.
     */
    public final void runOnDiskExecutor(Runnable runnable) { executors.ioExecutor.execute(runnable); }

    public final void runOnNetworkExecutor(Runnable runnable) { executors.mainSerialExecutor.execute(runnable); }

    public final void runOnMainExecutor(Runnable runnable) { executors.poolExecutor.execute(runnable); }

    public final void runInBackground(Runnable runnable) { executors.auxSerialExecutor.execute(runnable); }

    public final void runAsync(Runnable runnable) { executors.otherSerialExecutor.execute(runnable); }

    public final void track(Runnable runnable) { executors.lastSerialExecutor.execute(runnable); }

    public final void runTask(Runnable runnable) { executors.poolExecutor.execute(runnable); }

    public final void submit(Runnable runnable) { executors.poolExecutor.execute(runnable); }

    public final void execute(Runnable runnable) { executors.poolExecutor.execute(runnable); }

    /**
     * The first call builds the database on the calling thread. Later calls reuse the singleton
     * and return DataRepository.getInstance's result for it.
     */
    public final DataRepository getRepository() {
        return DataRepository.getInstance(AppDatabase.getInstance(this, executors));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.logInfo("MAIN", "*** Starting WattsUp ***");
        // Created before anything that may post work, because getRepository and the database
        // creation callback both use these pools.
        executors = new ThreadPools();
        routingProvider = new MapBoxRoutingProvider(getApplicationContext());

        // Build the shared HTTP client once
        Context applicationContext = getApplicationContext();
        if (NetworkConfig.client == null) {
            NetworkConfig.appContext = applicationContext;
            // Responses are cached in the app's cache directory, up to NetworkConfig.CACHE_SIZE
            // bytes.
            Cache cache = new Cache(applicationContext.getCacheDir(), NetworkConfig.CACHE_SIZE);
            ArrayList<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_2);
            protocols.add(Protocol.HTTP_1_1);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(cache);
            // A connection must open within 3 s, and each read may then wait up to 15 s for data.
            builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
            // As an application interceptor it runs once per call, even when the response is
            // served from the cache.
            builder.addInterceptor(new NetworkConfig.RequestInterceptor());
            // With HTTP_2 and HTTP_1_1 all of the builder's checks pass. Adding HTTP_1_0 or null,
            // dropping HTTP_1_1, or combining H2_PRIOR_KNOWLEDGE with any other entry throws during
            // onCreate.
            builder.protocols(protocols);
            NetworkConfig.client = builder.build();
        }

        // Set up Mixpanel once
        Context metricsContext = getApplicationContext();
        // Analytics is set up once per process; the Metrics.instance check skips this whole block on
        // later calls.
        if (Metrics.instance == null) {
            Metrics metrics = new Metrics();
            Metrics.instance = metrics;
            DebugLog.log("Initializing Mixpanel ...");
            HashMap instances = MixpanelAPI.sInstanceMap;
            MixpanelAPI api;
            // Locking the library's shared instance map keeps this lookup-or-create step atomic
            // against other threads that use the same map.
            synchronized (instances) {
                Context appContext = metricsContext.getApplicationContext();
                // Referrer preferences are loaded the first time and reused on later setups.
                if (MixpanelAPI.sReferrerPrefs == null) {
                    MixpanelAPI.sReferrerPrefs = MixpanelAPI.sPrefsLoader.loadPreferences(metricsContext,
                        "com.mixpanel.android.mpmetrics.ReferralInfo", null);
                }
                // The map is keyed first by token, then by context.
                Map map = (Map) instances.get("YOUR_MIXPANEL_TOKEN");
                if (map == null) {
                    map = new HashMap<>();
                    instances.put("YOUR_MIXPANEL_TOKEN", map);
                }
                // An instance already registered for this token and context is reused instead of
                // creating a second one.
                api = (MixpanelAPI) map.get(appContext);
                if (api == null) {
                    boolean configOk = true;
                    PackageManager packageManager = appContext.getPackageManager();
                    String packageName = appContext.getPackageName();
                    if (packageManager != null && packageName != null) {
                        if (packageManager.checkPermission("android.permission.INTERNET", packageName)
                                != PackageManager.PERMISSION_GRANTED) {
                            MPLog.w("MixpanelAPI.ConfigurationChecker",
                                "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!");
                            if (MPLog.shouldLog(Log.INFO)) {
                                Log.i("MixpanelAPI.ConfigurationChecker",
                                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />");
                            }
                            configOk = false;
                        }
                    } else {
                        MPLog.w("MixpanelAPI.ConfigurationChecker",
                            "Can't check configuration when using a Context with null packageManager or packageName");
                        configOk = false;
                    }
                    // The manifest must grant INTERNET. Without it api stays null and the api.mConfig
                    // dereference below throws.
                    if (configOk) {
                        api = new MixpanelAPI(appContext, MixpanelAPI.sReferrerPrefs);
                        MixpanelAPI.registerAppLinksListeners(metricsContext, api);
                        map.put(appContext, api);
                    }
                }
                // Runs whether the instance was reused, newly created or left null.
                MixpanelAPI.checkIntentForInboundAppLink(metricsContext);
            }
            metrics.api = api;
            MPConfig config = api.mConfig;
            // Events, people, groups and decide requests are all sent to one host in place of the
            // library's defaults.
            config.setEventsEndpoint("https://api-eu.mixpanel.com");
            config.setPeopleEndpoint("https://api-eu.mixpanel.com");
            config.setGroupsEndpoint("https://api-eu.mixpanel.com");
            config.mDecideEndpoint = "https://api-eu.mixpanel.com/decide";
            MixpanelAPI trackingApi = metrics.api;
            PersistentIdentity identity = trackingApi.mPersistentIdentity;
            String token = trackingApi.mToken;
            synchronized (identity) {
                // Clearing the opt-out flag and persisting it under the identity's lock, then
                // tracking $opt_in, opts the user in on each process start and replaces any
                // earlier opt-out.
                identity.mIsUserOptOut = Boolean.FALSE;
                identity.writeOptOutFlag(token);
            }
            trackingApi.track("$opt_in", null);
            DebugLog.log("+++ Mixpanel initialized");
        }

        // The preference holds a night mode as a decimal string and defaults to "3". A non-numeric
        // value makes parseInt below throw and ends onCreate there.
        String darkThemePreference = PreferenceManager.getDefaultSharedPreferences(
            getApplicationContext()).getString("p_dark_mode", "3");
        // Fallback when no mode maps to the stored value. Example: a stored "7" with no matching
        // mode leaves nightMode at 3.
        int nightMode = 3;
        for (int mode : NightModes.values(3)) {
            if (NightModeMapper.preferenceValue(mode) == Integer.parseInt(darkThemePreference)) {
                nightMode = mode;
                break;
            }
        }
        FrontendUtils.setNightMode(nightMode);
    }
}

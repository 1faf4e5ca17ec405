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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.FutureTask;

import logging.Logger;

import o8.y;
import o8.z_2;

import r5.j_2;

import u7.h_2;

import v.d_2;

public class Main extends Application {

    public ThreadPools executors;
    public MapBoxRoutingProvider routingProvider;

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
     * Every call goes through getInstance, so all repositories share one database. executors must
     * already be set in onCreate, or the first build receives null pools.
     */
    public final DataRepository getRepository() {
        return DataRepository.getInstance(AppDatabase.getInstance(this, executors));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.logInfo("MAIN", "*** Starting WattsUp ***");
        executors = new ThreadPools();
        routingProvider = new MapBoxRoutingProvider(getApplicationContext());

        // Build the shared HTTP client once
        Context applicationContext = getApplicationContext();
        // The client is built only while NetworkConfig.client is null, so a repeated onCreate in
        // the same process keeps the first client.
        y client = NetworkConfig.client;
        if (client == null) {
            NetworkConfig.appContext = applicationContext;
            o8.c_2 cache = new o8.c_2(applicationContext.getCacheDir());
            // The order is the preference order: HTTP/2 first, then HTTP/1.1.
            ArrayList protocols = new ArrayList<>();
            protocols.add(z_2.HTTP_2);
            protocols.add(z_2.HTTP_1_1);
            y.a_2 builder = new y.a_2();
            builder.k = cache;
            builder.y_2 = p8.c_2.b(3000L);
            builder.z = p8.c_2.b(15000L);
            builder.a(new NetworkConfig.RequestInterceptor());
            List protocolsCopy = h_2.B0(protocols);
            // With HTTP_2 and HTTP_1_1 all of these checks pass. Adding HTTP_1_0 or null, dropping
            // HTTP_1_1, or combining H2_PRIOR_KNOWLEDGE with any other entry throws during
            // onCreate.
            if (!protocolsCopy.contains(z_2.H2_PRIOR_KNOWLEDGE) && !protocolsCopy.contains(z_2.HTTP_1_1)) {
                throw new IllegalArgumentException(
                    "protocols must contain h2_prior_knowledge or http/1.1: " + protocolsCopy);
            }
            if (protocolsCopy.contains(z_2.H2_PRIOR_KNOWLEDGE) && protocolsCopy.size() > 1) {
                throw new IllegalArgumentException(
                    "protocols containing h2_prior_knowledge cannot use other protocols: " + protocolsCopy);
            }
            if (protocolsCopy.contains(z_2.HTTP_1_0)) {
                throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocolsCopy);
            }
            if (protocolsCopy.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            }
            protocolsCopy.remove(z_2.SPDY_3);
            if (!Objects.equals(protocolsCopy, builder.t)) {
                builder.D = null;
            }
            builder.t = Collections.unmodifiableList(protocolsCopy);
            NetworkConfig.client = new y(builder);
        }

        // Set up Mixpanel once
        Context metricsContext = getApplicationContext();
        // Analytics is set up once per process; the d_2.J check skips this whole block on later
        // calls.
        if (d_2.J == null) {
            Metrics metrics = new Metrics();
            d_2.J = metrics;
            DebugLog.log("Initializing Mixpanel ...");
            HashMap instances = r5.h_2.j;
            r5.h_2 api;
            synchronized (instances) {
                Context appContext = metricsContext.getApplicationContext();
                if (r5.h_2.l == null) {
                    r5.h_2.l = (FutureTask) r5.h_2.k.a(metricsContext,
                        "com.mixpanel.android.mpmetrics.ReferralInfo", null);
                }
                // Instances are keyed first by token and then by application context, so a second
                // call with the same context reuses the existing api.
                Map map = (Map) instances.get("YOUR_MIXPANEL_TOKEN");
                if (map == null) {
                    map = new HashMap<>();
                    instances.put("YOUR_MIXPANEL_TOKEN", map);
                }
                api = (r5.h_2) map.get(appContext);
                if (api == null) {
                    boolean configOk = true;
                    PackageManager packageManager = appContext.getPackageManager();
                    String packageName = appContext.getPackageName();
                    if (packageManager != null && packageName != null) {
                        if (packageManager.checkPermission("android.permission.INTERNET", packageName)
                                != PackageManager.PERMISSION_GRANTED) {
                            g3.e_2.s0("MixpanelAPI.ConfigurationChecker",
                                "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!");
                            if (g3.e_2.g0(4)) {
                                Log.i("MixpanelAPI.ConfigurationChecker",
                                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />");
                            }
                            configOk = false;
                        }
                    } else {
                        g3.e_2.s0("MixpanelAPI.ConfigurationChecker",
                            "Can't check configuration when using a Context with null packageManager or packageName");
                        configOk = false;
                    }
                    // The manifest must grant INTERNET. Without it api stays null and the api.c
                    // dereference below throws.
                    if (configOk) {
                        api = new r5.h_2(appContext, r5.h_2.l);
                        r5.h_2.g(metricsContext, api);
                        map.put(appContext, api);
                    }
                }
                r5.h_2.c(metricsContext);
            }
            metrics.api = api;
            r5.e_2 config = api.c;
            // All four endpoints use the EU host, so every request goes to the same region.
            config.e("https://api-eu.mixpanel.com");
            config.g("https://api-eu.mixpanel.com");
            config.f("https://api-eu.mixpanel.com");
            config.l = "https://api-eu.mixpanel.com/decide";
            r5.h_2 trackingApi = metrics.api;
            j_2 identity = trackingApi.f;
            String token = trackingApi.d;
            synchronized (identity) {
                identity.o = Boolean.FALSE;
                identity.n(token);
            }
            trackingApi.h("$opt_in", null);
            DebugLog.log("+++ Mixpanel initialized");
        }

        // The preference is stored as a string and parsed as an int, so a non-numeric value throws
        // NumberFormatException. If no mode maps to the stored value, nightMode stays 3.
        String darkThemePreference = PreferenceManager.getDefaultSharedPreferences(
            getApplicationContext()).getString("p_dark_mode", "3");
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

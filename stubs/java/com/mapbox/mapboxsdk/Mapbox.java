// Stands in for com.mapbox.mapboxsdk.Mapbox (Maps SDK entry point): keeps the context and access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    public final Context context;
    public final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    /**
     * Only keeps the context and token here; the SDK's own version also sets up its file paths and
     * connectivity watching.
     */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}

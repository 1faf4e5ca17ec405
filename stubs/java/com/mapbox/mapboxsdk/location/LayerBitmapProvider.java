// Stands in for com.mapbox.mapboxsdk.location.LayerBitmapProvider (Maps SDK), the location puck's bitmap
// provider, built with a context and a mode: keeps both; nothing is drawn here.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public final class LayerBitmapProvider {
    public final Context context;
    public final int mode;

    public LayerBitmapProvider(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }
}

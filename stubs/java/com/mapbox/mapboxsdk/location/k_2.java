// Stands in for com.mapbox.mapboxsdk.location.LocationLayerController (Maps SDK, obfuscated k_2): the
// puck's render mode, staleness and options; b(options) = applyStyle. Nothing is drawn here.
package com.mapbox.mapboxsdk.location;

import com.mapbox.mapboxsdk.maps.a0_2;
import com.mapbox.mapboxsdk.maps.w;

public final class k_2 {
    public final w mapboxMap;
    public final a0_2 style;
    public final d_2 sourceProvider;
    public j_2 options;
    public int renderMode = 18;
    public boolean stale;

    public k_2(w mapboxMap, a0_2 style, d_2 sourceProvider, Object animatorSetProvider, g1.p_2 bitmapProvider,
            j_2 options, Object renderModeListener, Object stylingListener) {
        this.mapboxMap = mapboxMap;
        this.style = style;
        this.sourceProvider = sourceProvider;
        this.options = options;
    }

    public final void b(j_2 options) {
        this.options = options;
    }
}

/*
 * Checks MapboxView inside a plain Robolectric activity. readyMapView calls onCreate and idles the
 * main looper, so the work posted there has run before the map is used. One test lays the view out
 * at 800 × 600 and checks the visible box against a Web Mercator span. The other checks that a
 * style reload and repeated camera updates add nothing twice, and that stop and start pause and
 * resume the renderer.
 */
package com.brivitro.android.WattsUp.frontend.components.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mapview.MapClickListener;
import app.mapview.MapIcon;
import java.util.Arrays;
import routing.GpsPoint;
import routing.GpsRectangle;

@RunWith(RobolectricTestRunner.class)
public class MapboxViewTest {

    /** A map view shown in an activity, its map ready. */
    private static MapboxView readyMapView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapboxView view = new MapboxView(activity, null);
        activity.setContentView(view);
        view.onCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void cameraPositionGivesVisibleBounds() {
        MapboxView view = readyMapView();
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 600);
        assertTrue(view.isMapReady());

        view.setCameraPosition(new GpsPoint(53.35, -6.26));
        GpsRectangle box = view.getVisibleBoundingBox();

        // Zoom 10 is 12 on the map's scale; the 800 px wide view spans 800 of 512 * 2^12 world pixels.
        float density = view.getResources().getDisplayMetrics().density;
        // At density 1 this is 800 / 2,097,152 × 360 ≈ 0.1373°, so the box spans about -6.3287 to
        // -6.1913 in longitude.
        double lonSpan = 800 / (512d * 4096 * density) * 360;
        assertEquals(-6.26 - lonSpan / 2, box.northWest.longitude, 1e-6);
        assertEquals(-6.26 + lonSpan / 2, box.southEast.longitude, 1e-6);
        // Latitude only has to straddle the centre, because Mercator stretches it unevenly with
        // distance from the equator.
        assertTrue(box.northWest.latitude > 53.35 && box.southEast.latitude < 53.35);
        assertTrue(view.isVisibleAt(new GpsPoint(53.35, -6.26)));
        // A point one full span east of the centre lies half a span past the right edge.
        assertFalse(view.isVisibleAt(new GpsPoint(53.35, -6.26 + lonSpan)));
    }

    @Test
    public void styleReloadsAndCameraUpdatesKeepOneSetOfListenersAndIconLayersAndStopHaltsTheRenderer() {
        MapboxView view = readyMapView();
        // A style reload, as the dark mode and satellite switches make one.
        view.onEnterBackground();
        shadowOf(Looper.getMainLooper()).idle();
        // Only MapClickListener entries are counted. A reload that added the listener without
        // removing the old one would make this 2.
        int clickListeners = 0;
        for (Object listener : view.getMapView().mapGestureDetector.onMapClickListenerList) {
            if (listener instanceof MapClickListener) clickListeners++;
        }
        assertEquals(1, clickListeners);

        MapIcon icon = new MapIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new GpsPoint(53.35, -6.26));
        icon.label = "voltco";
        view.addIcon(icon);
        view.onUpdateCamera();
        view.onUpdateCamera();
        // One icon after two camera updates must still mean one source, layer and image id, not
        // one set per update.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(view.iconSourceIds.size(), view.iconLayerIds.size(), view.iconImageIds.size()));

        view.onStop();
        assertTrue(view.getMapView().mapRenderer.paused);
        view.onStart();
        assertFalse(view.getMapView().mapRenderer.paused);
    }
}

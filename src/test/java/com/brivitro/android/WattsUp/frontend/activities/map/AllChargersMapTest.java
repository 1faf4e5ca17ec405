/*
 * Drives the all-chargers map under Robolectric. The test stores three chargers and a fresh
 * last-update time, launches the home screen at (53.0, -2.0), taps its all-chargers icon and
 * builds the map screen from the started intent. It then checks which markers show as the camera
 * moves, the compass, locate and satellite buttons, that a tap on a rendered marker opens that
 * charger's info dialog, and that the back button finishes the screen. Markers load on the
 * screen's worker, so the tap is made while that worker is held.
 */
package com.brivitro.android.WattsUp.frontend.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.components.map.MapboxView;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.charger.model.ChargerOperatorEntity;
import app.charger2.ChargerInfoDialog;
import app.mapview.MapIcon;
import com.brivitro.android.WattsUp.AppStart;
import routing.GpsPoint;

/** The all-chargers map over two made-up chargers near (53.0, -2.0) and one 50 km east of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class AllChargersMapTest {

    /**
     * Collects marker ids from 401 to 499, which only this test's chargers use, and removes those
     * the map reports invisible, which leaves the ones in view.
     */
    private static Set<Long> shownIds(AllChargersActivity activity) {
        Set<Long> ids = new TreeSet<>();
        for (MapIcon icon : activity.mapView.icons) {
            if (icon.id > 400 && icon.id < 500) {
                ids.add(icon.id);
            }
        }
        for (MapIcon icon : activity.mapView.getInvisibleIcons()) {
            ids.remove(icon.id);
        }
        return ids;
    }

    @Test
    public void showsTheChargersInViewAndATapOpensOne() throws Exception {
        Main main = (Main) RuntimeEnvironment.getApplication();
        // Up to date, so the start updates no database.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putLong("p_last_update", System.currentTimeMillis() / 1000).commit();
        AppStart.store(db -> {
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(2, "Volt Co", "Volt", "voltco", null, false, false));
            // Chargers 401 and 402 lie about 0.001 degrees from (53.0, -2.0). Charger 403 sits
            // 0.75 degrees of longitude east, which at latitude 53 is about 111.3 × cos 53° × 0.75
            // ≈ 50 km, so it starts out of view.
            AppStart.charger(db, 401, "C401", 53.001, -2.001, 25, 50);
            AppStart.charger(db, 402, "C402", 52.999, -1.999, 25, 50);
            AppStart.charger(db, 403, "C403", 53.0, -1.25, 25, 50);
        });
        MainActivity home = (MainActivity) AppStart.launch(53.0, -2.0, null);

        home.allChargersIcon.performClick();
        assertTrue(AppStart.await(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AllChargersActivity.class.getName(), started.getComponent().getClassName());
        AllChargersActivity activity = Robolectric.buildActivity(AllChargersActivity.class, started).setup().get();
        // Waits until loading is done and all three chargers are held, even though only those in
        // view are shown.
        assertTrue(AppStart.await(() -> activity.progressBar.getVisibility() == View.GONE
                && activity.displayedChargers.keySet().containsAll(Arrays.asList(401L, 402L, 403L))));
        assertEquals(53.0, activity.mapView.getCameraPosition().latitude, 1e-6);
        assertEquals(new HashSet<>(Arrays.asList(401L, 402L)), shownIds(activity));

        // Centring on 403 leaves only that charger in view.
        activity.mapView.setCameraPosition(new GpsPoint(53.0, -1.25));
        assertEquals(new HashSet<>(Arrays.asList(403L)), shownIds(activity));

        // A rotation of 90 degrees shows the compass; clicking it turns the map back to 0 and
        // hides the compass again.
        activity.mapView.setRotationAngle(90.0);
        assertEquals(View.VISIBLE, activity.compassButton.getVisibility());
        activity.compassButton.performClick();
        assertEquals(0.0, activity.mapView.getRotationAngle(), 1e-9);
        assertEquals(View.INVISIBLE, activity.compassButton.getVisibility());

        int mode = activity.mode;
        // The test checks only that the locate and satellite buttons change the mode, not which
        // mode they pick.
        activity.locateButton.performClick();
        assertTrue(mode != activity.mode);
        Object mapMode = activity.mapView.getMapMode();
        activity.satelliteButton.performClick();
        assertTrue(mapMode != activity.mapView.getMapMode());
        shadowOf(Looper.getMainLooper()).idle();

        // The marker for 403 is turned into a screen point, and the wait lasts until the map has
        // rendered a feature there.
        PointF at = ((MapboxView) activity.mapView).getMapboxMap().projection.toScreenLocation(new LatLng(53.0, -1.25));
        assertTrue(AppStart.await(() -> activity.progressBar.getVisibility() == View.GONE
                && !((MapboxView) activity.mapView).getMapboxMap().queryRenderedFeatures(at).isEmpty()));
        View map = ((MapboxView) activity.mapView).getMapView();
        long now = SystemClock.uptimeMillis();
        // The tap also reloads the markers on the worker, which removes them all first; the worker
        // is held until the tap has been handled, so that the tap still finds its marker.
        CountDownLatch tapHandled = new CountDownLatch(1);
        // The queued task blocks the worker until the latch opens; if interrupted, it restores the
        // flag and returns.
        activity.worker.execute(() -> {
            try {
                tapHandled.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // A down and an up at the same point and time make a tap on the marker.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
        tapHandled.countDown();
        // Lets the tap's dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(403L, ((ChargerInfoDialog) ShadowDialog.getLatestDialog()).chargerId);

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}

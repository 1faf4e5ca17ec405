/*
 * Drives the home screen's journey button under Robolectric in the UK locale. Before each test,
 * one operator and three chargers on longitude -2.0 are stored. Each test launches MainActivity
 * through AppStart and polls its state with AppStart.await. After each test, any purchase a test
 * recorded is cleared, so the tests don't depend on their running order. The helpers read state
 * from outside the activity: the choice dialog, alerts by title, log lines by exact message, and
 * GPS fixes on the chargers' meridian.
 */
package com.brivitro.android.WattsUp.frontend.activities.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.android.billingclient.api.b_2;
import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.braderex.ChargerRecord;
import app.charger.model.ChargerOperatorEntity;
import app.charger2.InlineChoiceDialog;
import app.mapview.MapIcon;
import app.mapview.MapMode;

/**
 * The journey button's free roam: the purchase flow while unpaid, the free roam map once a test
 * recorded a purchase, over made-up chargers near (53.0, -2.0); and the country check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class FreeRoamTest {

    /**
     * All chargers lie on longitude -2.0, so their distance from a fix there comes from latitude
     * alone, at about 111 km a degree. From 53.0, 0.0108° north is 1.2 km, 0.0080° south is 0.9 km
     * and 0.04° north is 4.4 km.
     */
    @Before
    public void storeVehicleAndChargers() throws Exception {
        AppStart.store(db -> {
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(2, "Volt Co", "Volt", "voltco", null, false, false));
            AppStart.charger(db, 301, "C301", 53.0108, -2.0, 25, 150);  // 1.2 km north
            AppStart.charger(db, 302, "C302", 52.9920, -2.0, 25, 150);  // 0.9 km south
            AppStart.charger(db, 303, "C303", 53.0400, -2.0, 25, 150);  // 4.4 km north, out of reach
        });
    }

    /**
     * Purchases are recorded through a static call, so they outlast the activity. Clearing them
     * here keeps the subscribed test's purchase from reaching the unpaid test if that runs later.
     */
    @After
    public void clearPurchases() {
        b_2.testClearPurchases();
    }

    /** Journey button, then "free roaming" in the choice dialog. */
    private static void freeRoam(MainActivity home) throws Exception {
        AppStart.tap(home.journeyButton);
        // Guards the cast below: an InlineChoiceDialog must be showing before its free roam button
        // can be tapped, and await keeps polling until it is.
        assertTrue(AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof InlineChoiceDialog));
        AppStart.tap(((InlineChoiceDialog) ShadowDialog.getLatestDialog()).freeRoamButton);
    }

    /**
     * Looks through every dialog shown, not only the latest, since both the purchase alert and the
     * country warning are found this way. Gives the first still-showing AlertDialog whose title
     * matches exactly, or null, so callers can wait for an alert or assert that it is absent.
     */
    private static AlertDialog shownAlert(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /**
     * At 53.0 a fix sits between chargers 301 and 302. At 53.035 it lies 0.005°, about 0.6 km,
     * south of 303 and north of the other two.
     */
    private static Location fix(double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(-2.0);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unpaidTheJourneyButtonOffersThePurchaseWhichEndsUnpaid() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        // Waiting for this log line as well as the enabled button means the purchase check has
        // answered before the tap, so the tap meets the unpaid flow.
        assertTrue(AppStart.await(() -> home.journeyButton.isEnabled() && logged("PaymentsHelper", "Feature JUST_DRIVE_MODE not purchased")));
        freeRoam(home);

        String title = home.getString(R.string.purchase_just_drive_title);
        assertTrue(AppStart.await(() -> shownAlert(title) != null));
        // Only the end is compared, so the wording ahead of the price may change without failing
        // the test.
        assertTrue(shadowOf(shownAlert(title)).getMessage().toString().endsWith("£1.99, the first 7 days free"));
        shownAlert(title).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stand-in store's flow ends as cancelled by the user: no purchase, and no error.
        assertTrue(AppStart.await(() -> logged("PaymentsHelper", "Purchases changed!")));
        // The cancelled flow must leave the screen as it was: isOffline still false (the
        // subscribed test waits for it to turn true), the button enabled with its new-journey
        // label, and no activity started.
        assertFalse(home.isOffline);
        assertTrue(home.journeyButton.isEnabled());
        assertEquals(home.getString(R.string.new_journey), home.journeyButton.label.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        // In the UK the country check gives no warning.
        assertNull(shownAlert(home.getString(R.string.message)));
    }

    @Test
    public void subscribedTheJourneyButtonOpensFreeRoamWithTheNearbyChargers() throws Exception {
        b_2.testRecordPurchase("just_drive_subscription", "made-up-token");
        MainActivity home = (MainActivity) AppStart.launch();
        assertTrue(AppStart.await(() -> home.isOffline && home.journeyButton.isEnabled()));
        LocationManager locations = home.getSystemService(LocationManager.class);
        shadowOf(locations).simulateLocation(fix(53.0));
        freeRoam(home);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FreeRoamActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built from it here. The
        // controller is kept to end the activity's life at the close of the test.
        ActivityController<FreeRoamActivity> controller = Robolectric.buildActivity(FreeRoamActivity.class, intent).setup();
        FreeRoamActivity map = controller.get();
        assertTrue(AppStart.await(() -> {
            List<Long> ids = new ArrayList<>();
            for (MapIcon icon : map.mapView.icons) {
                ids.add(icon.id);
            }
            // Sorting makes the comparison independent of the order in which the icons were added.
            ids.sort(null);
            return ids.equals(Arrays.asList(301L, 302L));
        }));
        // Northwards only charger 303 is in reach; it lies outside the view, so the directions
        // panel points to it.
        shadowOf(locations).simulateLocation(fix(53.035));
        // Unlike the icon list, this list is compared unsorted, which works because it must hold
        // 303 alone.
        assertTrue(AppStart.await(() -> {
            List<Long> ids = new ArrayList<>();
            for (ChargerRecord record : map.directionsPanel.chargerLocations) {
                ids.add(record.chargerId);
            }
            return ids.equals(Arrays.asList(303L));
        }));

        // The map buttons: satellite view and back, the compass turns the map north, and the
        // locate button steps through the tracking modes 1, 2, 3.
        map.satelliteViewButton.performClick();
        assertEquals(MapMode.SATELLITE, map.mapView.getMapMode());
        map.satelliteViewButton.performClick();
        assertEquals(MapMode.CLASSICAL, map.mapView.getMapMode());
        map.mapView.setRotationAngle(90.0);
        map.updateCompassButton();
        assertEquals(View.VISIBLE, map.compassButton.getVisibility());
        map.compassButton.performClick();
        assertEquals(0.0, map.mapView.getRotationAngle(), 1e-9);
        assertEquals(View.INVISIBLE, map.compassButton.getVisibility());
        // The start mode is read, not assumed; mode % 3 + 1 steps 1 to 2, 2 to 3 and 3 back to 1.
        int mode = map.trackingState;
        map.locateButton.performClick();
        assertEquals(mode % 3 + 1, map.trackingState);
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideTheSupportedCountriesTheHomeScreenWarns() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        String title = home.getString(R.string.message);
        assertTrue(AppStart.await(() -> shownAlert(title) != null));
        assertEquals(home.getString(R.string.warning_unsupported_country), shadowOf(shownAlert(title)).getMessage().toString());
    }
}

/*
 * Robolectric tests of charger filtering over four stored chargers due north or south of (53.0,
 * -2.0). nearbyIds runs the repository's nearby search and filter on the io executor, so its
 * result reflects the stored preferences. The tests change those preferences through the filters
 * dialog or directly before launch, and find the shortcut's NearestChargerDialog among the shown
 * dialogs. The expected lists keep nearest-first order after filtering.
 */
package app.charger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.frontend.util.AppSettings;
import app.listitems.ChargerDistanceRow;
import app.tasks.DataRepository;
import routing.GpsPoint;

/**
 * The filters of the home screen and the nearest chargers of the launcher shortcut, over made-up
 * chargers north and south of (53.0, -2.0), far from the stand-in's own chargers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class NearestChargersTest {

    private Main main;

    /**
     * Runs repository work on the app's io executor and waits up to 30 seconds; an exception in
     * the job surfaces from get.
     */
    private <T> T onWorker(Callable<T> job) throws Exception {
        return main.executors.ioExecutor.submit(job).get(30, TimeUnit.SECONDS);
    }

    @Before
    public void storeVehicleAndChargers() throws Exception {
        main = (Main) RuntimeEnvironment.getApplication();
        AppStart.store(db -> {
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(2, "Volt Co", "Volt", "voltco", null, false, false));
            // All four chargers share longitude -2.0, so each distance is the latitude difference
            // times about 111.2 km per degree: 0.0108 gives 1.2 km, 0.0045 gives 0.5, 0.0144 gives
            // 1.6 and 0.0315 gives 3.5.
            AppStart.charger(db, 301, "Canal Wharf", 53.0108, -2.0, 25, 150);  // 1.2 km
            AppStart.charger(db, 302, "Old Mill", 52.9955, -2.0, 25, 22);      // 0.5 km, below the minimum power
            AppStart.charger(db, 303, "Ring Road", 53.0144, -2.0, 33, 150);    // 1.6 km, no plug for the vehicle
            AppStart.charger(db, 304, "Bus Depot", 52.9685, -2.0, 25, 60);     // 3.5 km
        });
    }

    private List<Long> nearbyIds() throws Exception {
        return onWorker(() -> {
            DataRepository repository = main.getRepository();
            List<Long> ids = new ArrayList<>();
            // Searches around the same point the chargers were placed by, then applies the filter
            // settings saved in preferences, so a filter switched on before this call changes the
            // list.
            for (ChargePointEntity charger : repository.filterChargers(repository.findNearbyChargers(new GpsPoint(53.0, -2.0),
                    AppSettings.getSelectedVehicle(repository, main), 15, 5.0, false), AppSettings.getFilterSettings(main))) {
                ids.add(charger.id);
            }
            return ids;
        });
    }

    private static NearestChargerDialog nearestDialog() {
        // Scans every shown dialog, since others may be open; returns null until the shortcut's
        // dialog appears, which is why the await conditions check for null first.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NearestChargerDialog) {
                return (NearestChargerDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aFilterSwitchedOnIsStoredShownAndObeyed() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        // The order 302, 301, 304 is nearest first; 303 is absent before any filter is on,
        // matching its stored note of no plug for the vehicle.
        assertEquals(Arrays.asList(302L, 301L, 304L), nearbyIds());
        assertEquals(R.drawable.filter, shadowOf(home.filtersIcon.getDrawable()).getCreatedFromResId());

        home.filtersIcon.performClick();
        FiltersDialog dialog = (FiltersDialog) ShadowDialog.getLatestDialog();
        dialog.higherPowerSwitch.performClick();

        // The higher-power switch stores 51, which drops 302 at 22 while 301 at 150 and 304 at 60
        // remain.
        assertEquals(51, PreferenceManager.getDefaultSharedPreferences(main).getInt("p_filter_min_power", 0));
        assertEquals(R.drawable.filter_active, shadowOf(home.filtersIcon.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList(301L, 304L), nearbyIds());
    }

    @Test
    public void theAvailableOnlyFilterDropsChargersWithNoAvailableUnit() throws Exception {
        // Set before launch, so the shortcut's search applies it from the start.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("p_filter_unit_status", 10).commit();
        launchFromShortcut();
        // Waits for the dialog to exist and finish loading before its list is read.
        assertTrue(AppStart.await(() -> nearestDialog() != null && nearestDialog().progressBar.getVisibility() == View.GONE));
        assertTrue(nearestDialog().items.isEmpty());
        assertEquals("No chargers found.", nearestDialog().progressMessage.getText().toString());
    }

    private MainActivity launchFromShortcut() throws Exception {
        return (MainActivity) AppStart.launch(53.0, -2.0, "NEAREST_CHARGER_SHORTCUT");
    }

    @Test
    public void theShortcutListsTheNearestSuitableChargersAndATapRoutesToOne() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The same minimum the switch stores, set before launch, which leaves Canal Wharf and Bus
        // Depot.
        prefs.edit().putInt("p_filter_min_power", 51).commit();
        MainActivity home = launchFromShortcut();
        assertTrue(AppStart.await(() -> nearestDialog() != null && nearestDialog().progressBar.getVisibility() == View.GONE));
        NearestChargerDialog dialog = nearestDialog();
        List<String> rows = new ArrayList<>();
        for (ChargerDistanceRow row : dialog.items) {
            rows.add(row.titleView.getText() + " " + row.distanceView.getText() + " " + row.unitsView.getText());
        }
        // Each row joins the title, distance and unit texts, for example Canal Wharf, 1.2 and Km.
        assertEquals(Arrays.asList("Canal Wharf 1.2 Km", "Bus Depot 3.5 Km"), rows);

        ChargerDistanceRow nearest = dialog.items.get(0);
        // A down and an up at the same point reach the row as a tap, which is expected to start
        // routing.
        nearest.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        nearest.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), route.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing extra fails here instead of matching.
        assertEquals(301L, route.getLongExtra("DESTINATION_CHARGER_ID", 0));
    }
}

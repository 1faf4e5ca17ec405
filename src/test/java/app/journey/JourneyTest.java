package app.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.MotionEvent;

import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.charger.model.Bounds;
import app.charger.model.ChargePointEntity;
import app.charger.model.IdNamePair;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.Vehicle;
import app.charger2.InlineChoiceDialog;
import routing.GpsPath;
import standin.StandInServer;

/** A journey from (53.0, -2.0) eastwards to (53.0, -1.9), with made-up chargers along and away from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class JourneyTest {

    @Test
    public void withoutAVehicleTheJourneyListsThatCondition() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("p_version_news_sign", "22.11.1").commit();
        MainActivity home = (MainActivity) AppStart.launch();
        assertTrue(AppStart.await(() -> home.journeyButton.isEnabled()));
        home.journeyButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        InlineChoiceDialog choices = (InlineChoiceDialog) ShadowDialog.getLatestDialog();
        choices.destinationCallback.run();
        assertTrue(AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertEquals(home.getString(R.string.select_vehicle_in_settings) + "\n", message);
    }

    @Test
    public void theRouteShowsItsDistanceAndOnlyTheChargersNearItInRouteOrder() throws Exception {
        StandInServer.start();
        Main main = (Main) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("p_version_news_sign", "22.11.1").putLong("p_vehicle", 3L).commit();
        AppDatabase.INSTANCE = null;
        main.executors.ioExecutor.submit(() -> {
            AppDatabase db = main.getRepository().database;
            Vehicle vehicle = new Vehicle();
            vehicle.id = 3;
            vehicle.make = "Leaf";
            db.getChargerDao().update(vehicle);
            db.getVehicleConnectorDao().insertAll(Arrays.asList(new IdNamePair(25, "mennekes2")));
            db.getRecordDao().insert(new Bounds(3, 25));
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(2, "Volt Co", "Volt", "voltco", null, false, false));
            AppStart.charger(db, 401, "C401", 53.001, -1.93, 25, 50);   // near the end
            AppStart.charger(db, 402, "C402", 53.5, -1.95, 25, 50);     // far north of the route
            AppStart.charger(db, 403, "C403", 52.999, -1.98, 25, 50);   // near the start
            return null;
        }).get(30, TimeUnit.SECONDS);
        shadowOf(main).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = main.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.0);
        fix.setLongitude(-2.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent intent = new Intent(main, MapActivity.class)
                .putExtra("START_LATITUDE", 53.0).putExtra("START_LONGITUDE", -2.0)
                .putExtra("DESTINATION_LATITUDE", 53.0).putExtra("DESTINATION_LONGITUDE", -1.9)
                .putExtra("DESTINATION_NAME", "Made-up Town");
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        assertTrue(AppStart.await(() -> map.chargerSlider.chargers != null && !map.chargerSlider.chargers.isEmpty()));

        assertEquals(6700, map.routes.get(0).second, 100);
        List<routing.GpsPoint> path = GpsPath.fromJson(map.mapView.routes.get(0)).points;
        assertEquals(-1.9, path.get(path.size() - 1).longitude, 1e-5);
        List<Long> shown = new ArrayList<>();
        for (Pair<ChargePointEntity, ChargerOperatorEntity> slide : map.chargerSlider.chargers) {
            shown.add(slide.first.id);
        }
        assertEquals(Arrays.asList(403L, 401L), shown);
    }
}

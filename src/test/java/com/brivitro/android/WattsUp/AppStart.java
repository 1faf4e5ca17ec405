/*
 * Starts the real app under Robolectric with a UK locale, location permissions and a GPS fix, and
 * exposes static helpers that other tests use. launch starts the servers, sets the fix, resets
 * CountryDetector and starts the activity named by the package's launcher intent. When that is
 * MainActivity and the device is online, launch waits for the background database update to end.
 * store, vehicle, charger and unit prepare a fresh database before launch, in that order. await
 * pumps the main looper, and tap and texts drive and read the screen.
 */
package com.brivitro.android.WattsUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.charger.model.Bounds;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerConnectorRef;
import app.charger.model.ChargerUnitEntity;
import app.charger.model.IdNamePair;
import app.charger.model.LongPair;
import app.charger.model.Vehicle;
import common.ConnectivityUtils;
import standin.StandInServer;

/**
 * The start command: Application Main, then the launcher activity from its launcher intent, with
 * the stand-in servers running on a device in the UK with a location fix; prints what the screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class AppStart {

    /** Starts the stand-ins, gives the device a location in London and starts the launcher activity. */
    public static Activity launch() throws Exception {
        return launch(51.507, -0.128, null);
    }

    /** The same with the location fix at the given place, and the launcher intent's action set when one is given. */
    public static Activity launch(double latitude, double longitude, String action) throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the app's location checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        // The last known fix is what a location read sees at once, before any live update arrives.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The country is worked out once per process from the device's region.
        geo.CountryDetector.instance = null;

        // The intent names the activity the package declares for its launcher; action, when given,
        // replaces the intent's own action.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (action != null) {
            intent.setAction(action);
        }
        // asSubclass fails with a ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Online, the home screen updates the database in the background. The test goes on once
        // that update has ended (the sync time stored, the journey button idle again), so that it
        // runs into no later step and no later test.
        if (activity instanceof MainActivity && ConnectivityUtils.hasInternetConnectivity(activity)) {
            // await's result is not checked: after its time limit launch returns the activity
            // either way.
            await(() -> ((MainActivity) activity).journeyButton.isEnabled()
                    && PreferenceManager.getDefaultSharedPreferences(activity).contains("p_last_update"));
        }
        return activity;
    }

    /**
     * As before a start with this version's changelog seen: a new database holding vehicle 3, chosen
     * in the settings, with a type 2 plug, and what fill stores.
     */
    public static void store(Consumer<AppDatabase> fill) throws Exception {
        Main main = (Main) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the app reads these values when it starts.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("p_version_news_sign", "22.11.1").putLong("p_vehicle", 3L).commit();
        AppDatabase.INSTANCE = null;
        // The new database's first opening stores the connector types on mainSerialExecutor: that ends first.
        main.executors.ioExecutor.submit(() -> main.getRepository().database.getOpenHelper().getWritableDatabase()).get(30, TimeUnit.SECONDS);
        // Waiting on an empty task lets the connector types already queued be stored before
        // vehicle and fill write.
        main.executors.mainSerialExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        // fill runs after vehicle 3 and plug 25 are stored, so it can refer to them. Any exception
        // it throws comes back from get and fails the caller.
        main.executors.ioExecutor.submit(() -> {
            AppDatabase db = main.getRepository().database;
            vehicle(db, new IdNamePair(25, "mennekes2"));
            fill.accept(db);
            return null;
        }).get(30, TimeUnit.SECONDS);
    }

    /** Stores vehicle 3, the one the tests choose, with its plugs. */
    public static void vehicle(AppDatabase db, IdNamePair... plugs) {
        Vehicle vehicle = new Vehicle();
        vehicle.id = 3;
        vehicle.make = "Leaf";
        db.getChargerDao().update(vehicle);
        db.getVehicleConnectorDao().insertAll(Arrays.asList(plugs));
        for (IdNamePair plug : plugs) {
            // One Bounds row is stored for each plug, pairing vehicle 3 with that connector type
            // id.
            db.getRecordDao().insert(new Bounds(3, plug.id));
        }
    }

    /**
     * Stores a made-up charge point with one unit and one connector. Its operator, voltco, is one
     * of the stand-in's, so the database update of the first start keeps it.
     */
    public static void charger(AppDatabase db, long id, String title, double latitude, double longitude, long type, int power) {
        ChargePointEntity charger = new ChargePointEntity();
        charger.id = id;
        charger.title = title;
        charger.latitude = latitude;
        charger.longitude = longitude;
        charger.operator = "voltco";
        db.getChargePointDao().insert(charger);
        // The unit's cpoId is "U" plus the charge point id, with a single connector of the given
        // type.
        unit(db, id, "U" + id, "voltco", power, type);
    }

    /** Stores a unit of the network under the charge point, with one connector of each type (references 1, 2, ...). */
    public static void unit(AppDatabase db, long chargerId, String cpoId, String network, int power, long... types) {
        ChargerUnitEntity unit = new ChargerUnitEntity();
        unit.cpoId = cpoId;
        unit.operator = network;
        unit.manufacturer = "";
        // The generated unit id ties the unit to the charge point and to each connector.
        unit.id = db.getChargerUnitDao().insert(unit);
        db.getChargePointUnitDao().insert(new LongPair(chargerId, unit.id));
        for (int i = 0; i < types.length; i++) {
            ChargerConnectorEntity connector = new ChargerConnectorEntity();
            // References are numbered within the unit: types {25, 33} give connector "1" of type
            // 25 and "2" of type 33.
            connector.cpoRef = String.valueOf(i + 1);
            connector.connectionTypeId = types[i];
            connector.power = power;
            // The inner insert runs first and yields the connector id, which the reference row
            // needs.
            db.getChargerConnectorQueryDao().insert(new ChargerConnectorRef(unit.id, db.getChargerConnectorDao().insert(connector)));
        }
    }

    /** Runs the main looper until the condition holds (background work posts to it), at most 20 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 800 rounds of 25 ms sleep make the 20 s, plus the time the idle calls take. The
        // condition is tested after each idle, and false means it never held.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** A finger's press and release on the view. */
    public static void tap(View view) {
        // A down and an up event at the same point make a click; the coordinates are relative to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The texts of the shown text views under view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden or empty text views are skipped, and children are visited depth first in child
        // order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void startsToTheHomeScreen() throws Exception {
        MainActivity home = (MainActivity) launch();
        // The first start also updates the database; the journey button is idle again after it.
        await(() -> home.journeyButton.isEnabled() && home.favouritesList != null && !home.favouritesList.getItems().isEmpty());

        System.out.println("--- home screen ---");
        for (String text : texts(home.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // getLatestDialog is null when no dialog was ever shown, and a dismissed one is not
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }

        assertTrue(home.journeyButton.isEnabled());
        assertEquals(home.getString(R.string.new_journey), home.journeyButton.label.getText().toString());
    }
}

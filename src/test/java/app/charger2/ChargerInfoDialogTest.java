/*
 * One Robolectric test drives ChargerInfoDialog against StandInServer and a seeded database. It
 * seeds a vehicle, four operators, charger 7 and four units on the io executor, shows the dialog,
 * and waits for four settled statuses, the details and the static map. It then changes one unit's
 * served status and taps the status row to refresh, comparing the lists before and after. Finally
 * it stars the charger and checks both the icon and the repository.
 */
package app.charger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.IdNamePair;
import charger.model.ChargerStatus;
import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.StandInServer;
import standin.Statuses;

/** A charger of three networks: details, live unit statuses, a refresh, a failing network, the star. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class ChargerInfoDialogTest {

    /**
     * Returns the dialog's current status list as text, used both as the failure message and for
     * comparing whole lists.
     */
    private static String shown(ChargerInfoDialog dialog) {
        return dialog.titleBarStatuses.statuses.toString();
    }

    @Test
    public void showsTheUnitsStatusesOfEachNetworkAndStarsTheCharger() throws Exception {
        Statuses statuses = (Statuses) StandInServer.start().hosts.get("www.status-service.example");
        Main main = (Main) RuntimeEnvironment.getApplication();
        // Committed before launch, so the app starts with vehicle 3 chosen.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putLong("p_vehicle", 3L).commit();
        Activity home = AppStart.launch();
        // Seeding runs on the app's io executor. Returning null makes the lambda a Callable, so
        // its exceptions surface from get, which also bounds the wait at 30 seconds.
        main.executors.ioExecutor.submit(() -> {
            AppDatabase db = main.getRepository().database;
            AppStart.vehicle(db, new IdNamePair(25, "mennekes2"), new IdNamePair(33, "ccs"));
            // Ids the stand-in's operators (1, 2) do not take over in the first start's update.
            ChargerOperatorEntity operator = new ChargerOperatorEntity(11, "Generic Charge", "Generic", "generic", null, true, false);
            operator.helpline = "0100 200 300";
            db.getChargerOperatorDao().insert(operator);
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(12, "ESB UK", "ESB", "esb-uk", null, true, false));
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(13, "Pod Point", "Pod", "pod-point", null, true, false));
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(14, "Roaming", "OCPI", "ocpi", null, true, false));
            ChargePointEntity charger = new ChargePointEntity();
            charger.id = 7;
            charger.title = "Market Square";
            charger.address = "1 High Street";
            charger.latitude = 51.5;
            charger.longitude = -0.12;
            charger.operator = "generic";
            db.getChargePointDao().insert(charger);
            // Four units, one per operator, matching the four statuses awaited below.
            AppStart.unit(db, 7, "UNIT-A1", "generic", 50, 33, 2, 25);
            AppStart.unit(db, 7, "UNIT-A2", "esb-uk", 50, 25, 25);
            AppStart.unit(db, 7, "UNIT-B1", "pod-point", 50, 33);
            // The charger has no OCPI location: that network answers "unknown location".
            AppStart.unit(db, 7, "UNIT-C1", "ocpi", 50, 25);
            return null;
        }).get(30, TimeUnit.SECONDS);

        ChargerInfoDialog dialog = new ChargerInfoDialog(home);
        // Window features must be requested before the dialog's content is set, so this call comes
        // before show.
        dialog.requestWindowFeature(1);
        dialog.mainActivity = main;
        dialog.setOwnerActivity(home);
        dialog.chargerId = 7;
        dialog.show();
        // Waits until loading ends (progress bar hidden, four statuses, none still LOADING); if
        // the wait times out, the message shows the list.
        assertTrue(shown(dialog), AppStart.await(() -> dialog.statusProgressBar.getVisibility() == View.GONE
                && dialog.titleBarStatuses.statuses.size() == 4 && !dialog.titleBarStatuses.statuses.contains(ChargerStatus.LOADING)));
        assertEquals("Market Square", dialog.titleText.getText().toString());
        assertTrue(AppStart.texts(dialog.propertiesList).toString(), AppStart.texts(dialog.propertiesList).contains("0100 200 300"));
        assertTrue(AppStart.texts(dialog.propertiesList).contains("Max. power available: 50 kW"));
        // The map stand-in's image of the asked size replaces the progress bar.
        assertTrue(AppStart.await(() -> dialog.staticMapView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) dialog.staticMapView.getDrawable()).getBitmap().getWidth() == 1080
                && dialog.staticMapProgressBar.getVisibility() == View.GONE));
        String first = shown(dialog);

        // Edits the served JSON of UNIT-B1's first connector, so the next status request reports
        // it as in use.
        JSONObject connector = statuses.units.getJSONArray("UNIT-B1").getJSONObject(0);
        connector.put("status", "in-use");
        try {
            dialog.statusLayout.performClick();
            assertTrue(shown(dialog), AppStart.await(() -> dialog.statusProgressBar.getVisibility() == View.GONE
                    && shown(dialog).contains("IN_USE")));
            // first was captured before the refresh, so both lists are checked together here;
            // UNIT-C1's network, which has no location for this charger, stays UNKNOWN.
            assertEquals("[AVAILABLE, AVAILABLE, AVAILABLE, UNKNOWN]", first);
            assertEquals("[AVAILABLE, AVAILABLE, IN_USE, UNKNOWN]", shown(dialog));
        } finally {
            // Restored even if an assertion fails, so later requests are answered with available
            // again.
            connector.put("status", "available");
        }

        dialog.favouriteButton.performClick();
        assertTrue(AppStart.await(() -> shadowOf(dialog.favouriteButton.getDrawable()).getCreatedFromResId() == R.drawable.favourites_pin_pressed));
        // Read on the io executor, like the seeding, to confirm the star reached the repository
        // and not just the icon.
        assertTrue(main.executors.ioExecutor.submit(() -> main.getRepository().isFavourite(7)).get(30, TimeUnit.SECONDS));
    }
}

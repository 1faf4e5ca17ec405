/*
 * Drives the journey flow through the real screens under Robolectric, with chargers seeded through
 * AppStart.store and the app's network calls going to StandInServer. With no vehicle chosen,
 * picking a destination ends in an alert asking for one. With a vehicle, the journey button leads
 * through an InlineChoiceDialog and the place search (request 778) to MapActivity, which lists
 * only the chargers near the route in route order, offers them in SelectChargersDialog and stores
 * the destination among the recent ones. The last test blocks the io executor with a latch to show
 * that tapping the alternative route does not wait for the chargers to load, then reopens the map
 * with the executor free to check the road distance.
 */
package app.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;

import androidx.emoji2.text.DistancesTask;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.ChargerModel;
import app.charger.model.DestinationEntity;
import app.charger2.InlineChoiceDialog;
import app.charger2.SelectChargersDialog;
import app.listitems.SelectChargerItem;
import routing.GpsPath;
import standin.StandInServer;

/** A journey from (52.75, -1.40) westwards to a searched place, with made-up chargers along and away from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class JourneyTest {

    @Test
    public void withoutAVehicleTheJourneyListsThatCondition() throws Exception {
        // commit writes synchronously, so the value is stored before the home screen is launched
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("p_version_news_sign", "22.11.1").commit();
        MainActivity home = (MainActivity) AppStart.launch();
        // The journey button is not enabled as soon as the activity starts, so the test waits for
        // it before tapping.
        assertTrue(AppStart.await(() -> home.journeyButton.isEnabled()));
        AppStart.tap(home.journeyButton);
        InlineChoiceDialog choices = (InlineChoiceDialog) ShadowDialog.getLatestDialog();
        // The destination callback is run directly rather than through its button; with no vehicle
        // stored it ends in an AlertDialog instead of the place search.
        choices.destinationCallback.run();
        assertTrue(AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The dialog message is the select-vehicle string followed by a single newline.
        assertEquals(home.getString(R.string.select_vehicle_in_settings) + "\n", message);
    }

    @Test
    public void fromTheJourneyButtonThroughThePlaceSearchTheRouteToThePlaceShowsOnlyTheChargersNearItInRouteOrder() throws Exception {
        // Kept for its executors and repository, used at the end to read the stored destinations.
        Main main = (Main) RuntimeEnvironment.getApplication();
        AppStart.store(db -> {
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(2, "Volt Co", "Volt", "voltco", null, false, false));
            // The device is at (52.75, -1.40); Ashby Green, the place searched for, at (52.75, -1.47).
            AppStart.charger(db, 401, "Ashby East", 52.75, -1.40, 25, 50);  // at the start
            AppStart.charger(db, 402, "C402", 52.80, -1.43, 25, 50);        // north, away from the route
            AppStart.charger(db, 403, "C403", 52.7505, -1.45, 25, 50);      // on the route, near the end
            AppStart.charger(db, 404, "C404", 52.7495, -1.42, 25, 22);      // on the route, near the start
        });
        // Launched with a location fix at the start point, so the route begins there rather than
        // at a chosen start.
        MainActivity home = (MainActivity) AppStart.launch(52.75, -1.40, null);
        assertTrue(AppStart.await(() -> home.journeyButton.isEnabled()));

        // Journey button, "choose destination", then the place search (request 778).
        AppStart.tap(home.journeyButton);
        AppStart.tap(((InlineChoiceDialog) ShadowDialog.getLatestDialog()).destinationButton);
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        // 778 is the request code the home screen uses for the place search; the same intent is
        // passed back with the result below.
        assertEquals(778, search.requestCode);
        PlaceAutocompleteActivity places = Robolectric.buildActivity(PlaceAutocompleteActivity.class, search.intent).setup().get();
        places.fragment.query.setText("ashby");
        assertTrue(AppStart.await(() -> !places.fragment.searchResultView.getResultsList().isEmpty()));
        RecyclerView list = places.fragment.searchResultView.recyclerView;
        // Robolectric does not lay views out by itself, so the list has no child rows until it is
        // measured and laid out; 480 by 800 pixels leaves room for at least the first row clicked
        // next.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // The search's result code and intent are handed back to the home screen by hand, which is
        // what makes it start the route activity.
        shadowOf(home).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        // The place found is the destination, with no charger; the route starts from the location fix.
        Intent route = shadowOf(home).getNextStartedActivity();
        // The default of 0 differs from the expected -1, so a missing extra would fail the check
        // instead of passing.
        assertEquals(-1L, route.getLongExtra("DESTINATION_CHARGER_ID", 0));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, route).setup().get();
        // Chargers reach the slider asynchronously after the activity is set up, so the test waits
        // for a non-empty list.
        assertTrue(AppStart.await(() -> map.chargerSlider.chargers != null && !map.chargerSlider.chargers.isEmpty()));

        // The second value of the first route pair is its length in metres, 4730 within 100. As a
        // check, 0.07 degrees of longitude at latitude 52.75 is about 0.07 × 111.32 km × cos
        // 52.75° ≈ 4.72 km.
        assertEquals(4730, map.routes.get(0).second, 100);
        List<routing.GpsPoint> path = GpsPath.fromJson(map.mapView.routes.get(0)).points;
        // The route's last point lies at the searched place's longitude of -1.47, within 1e-5.
        assertEquals(-1.47, path.get(path.size() - 1).longitude, 1e-5);
        List<Long> shown = new ArrayList<>();
        for (Pair<ChargePointEntity, ChargerOperatorEntity> slide : map.chargerSlider.chargers) {
            shown.add(slide.first.id);
        }
        // 402 lies away from the route.
        assertEquals(Arrays.asList(401L, 404L, 403L), shown);

        // Overview: the charger selection lists the route's chargers, nearest first, with their
        // distances by road and power; the one picked goes to the side panel.
        map.overviewButton.performClick();
        SelectChargersDialog select = (SelectChargersDialog) ShadowDialog.getLatestDialog();
        String byRoad = map.getString(R.string.distances_accurate);
        // AppStart.texts gathers the dialog's visible texts; the accurate-distances label appears
        // only once the road distances have arrived, so the list is read after that.
        assertTrue(AppStart.await(() -> AppStart.texts(select.getWindow().getDecorView()).contains(byRoad)));
        List<String> listed = new ArrayList<>();
        for (Object model : select.chargers) {
            listed.add(((ChargerModel) model).title);
        }
        // Same three chargers, sorted nearest first by their titles.
        assertEquals(Arrays.asList("Ashby East", "C404", "C403"), listed);
        select.chargerList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        select.chargerList.layout(0, 0, 480, 800);
        // Row 1 is C404, whose 22 kW is formatted through the x_kw string.
        assertEquals(map.getString(R.string.x_kw, 22), ((SelectChargerItem) select.chargerList.getChildAt(1)).powerText.getText().toString());
        ((SelectChargerItem) select.chargerList.getChildAt(1)).plusButton.performClick();
        // Once a charger has been added with its plus button, the close button reads "start".
        assertEquals(map.getString(R.string.start), select.closeButton.getText().toString());
        select.closeButton.performClick();
        // The side panel is filled asynchronously after the dialog closes, hence the wait for
        // exactly [404].
        assertTrue(AppStart.await(() -> map.sideChargerPanel.getChargerIds().equals(Arrays.asList(404L))));

        // "Just go": the route info panel, hidden until then, shows the distance, and the
        // destination is kept among the recent ones.
        assertEquals(View.INVISIBLE, map.routeInfoPanel.getVisibility());
        map.justGoButton.performClick();
        assertEquals(View.VISIBLE, map.routeInfoPanel.getVisibility());
        // 4730 m is shown as kilometres to one decimal place, "4.7".
        assertEquals("4.7", map.routeInfoPanel.distanceText.getText().toString());
        // An arrival on a later day shows as late; a same-day one takes the panel's colour again.
        map.routeInfoPanel.setJourneyTime(25 * 3600000.0);
        map.routeInfoPanel.setJourneyTime(0.0);
        assertEquals(map.routeInfoPanel.minutesText.getCurrentTextColor(), map.routeInfoPanel.estimatedMinutesText.getCurrentTextColor());
        List<?> recent = new ArrayList<>();
        // The destination is saved in the background, so the table is polled up to 50 times at 100
        // ms intervals (about 5 s). Each query runs on the io executor and get waits for it.
        for (int i = 0; i < 50 && recent.isEmpty(); i++) {
            Thread.sleep(100);
            recent = main.executors.ioExecutor.submit(() -> main.getRepository().database.getDestinationDao().getAll()).get();
        }
        // The name stored is the searched place's, not the charger's, since the journey had no
        // destination charger.
        assertEquals("Ashby Green", ((DestinationEntity) recent.get(0)).name);
    }

    @Test
    public void aRouteFromAChosenStartOpensWithoutALocationFixAndTheOtherRouteTappedWhileItsChargersLoadAnswersAtOnce() throws Exception {
        Main main = (Main) RuntimeEnvironment.getApplication();
        AppStart.store(db -> {
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(2, "Volt Co", "Volt", "voltco", null, false, false));
            AppStart.charger(db, 403, "C403", 52.7505, -1.45, 25, 50);
        });
        // Started here because this test reaches the network for routes and road distances.
        StandInServer.start();
        // The chargers along the routes load on the disk executor, held until the tap has returned
        // (10 s at the latest).
        CountDownLatch held = new CountDownLatch(1);
        // Three tasks, each waiting on the latch for up to 10 s, are queued on the io executor.
        // They hold back the map's charger loading until the latch is counted down.
        for (int i = 0; i < 3; i++) {
            main.executors.ioExecutor.execute(() -> {
                try {
                    held.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        // No location fix: the start comes with the destination, as from the nearest charger list.
        Intent route = new Intent(main, MapActivity.class).putExtra("DESTINATION_NAME", "Ashby Green")
                .putExtra("START_LATITUDE", 52.75).putExtra("START_LONGITUDE", -1.40)
                .putExtra("DESTINATION_LATITUDE", 52.75).putExtra("DESTINATION_LONGITUDE", -1.47);
        // The intent carries its own start coordinates and no location fix has been given, so the
        // activity must not finish for lack of one.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, route).setup().get();
        assertFalse(map.isFinishing());
        // The wait needs both the main route and the alternative before the alternative button is
        // tapped.
        assertTrue(AppStart.await(() -> map.routes != null && map.routes.size() == 2));

        long tapped = System.currentTimeMillis();
        map.alternativeRouteButton.performClick();
        long took = System.currentTimeMillis() - tapped;
        // The latch is released before the assertion, so a failing tap does not leave the io
        // executor held for the full 10 s.
        held.countDown();
        // 5 s is well under the 10 s hold, so a pass means the tap returned without waiting for
        // the blocked charger load.
        assertTrue("the tap took " + took + " ms", took < 5000);
        // Icons appear once the released charger load has finished.
        assertTrue(AppStart.await(() -> !map.mapView.icons.isEmpty()));

        // Opened again with the chargers free to load: once its slider has set the worker's
        // destinations, the worker's online pass brings the destination's road distance to the
        // route panel, still with no location fix.
        MapActivity again = Robolectric.buildActivity(MapActivity.class, route).setup().get();
        // The online pass is only meaningful once the worker exists, the slider has chargers and
        // the worker's online destinations include this map's destination, so all three are
        // awaited.
        assertTrue(AppStart.await(() -> again.distancesWorker != null && !again.chargerSlider.chargers.isEmpty()
                && again.distancesWorker.onlineDestinations.contains(again.getDestination())));
        // The pass runs on its own thread and is joined, so it is complete before the panel is
        // checked. The panel text may still be updated later, hence the wait that follows.
        Thread pass = new Thread(() -> DistancesTask.remeasure(again.distancesWorker));
        pass.start();
        pass.join();
        assertTrue(AppStart.await(() -> "4.7".equals(again.routeInfoPanel.distanceText.getText().toString())));
        // Even after the extra pass, the activity must still be open without a location fix.
        assertFalse(again.isFinishing());
    }
}

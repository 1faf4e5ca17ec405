/*
 * Drives the home screen under Robolectric in British English. Before each test, AppStart.store
 * fills the database with two operators, two favourite chargers with one unit each and two
 * destinations. Each test then opens the home screen with AppStart.launch and polls with
 * AppStart.await, since the lists are filled asynchronously. The tests cover the news, destination
 * and favourite lists and the buttons that switch between their sections, the intents a row tap
 * starts, the favourite row's menu, and the restart with a report after an uncaught exception.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.map.MapActivity;
import com.brivitro.android.WattsUp.frontend.components.listview.WListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.DestinationEntity;
import app.charger.model.TimestampedRecord;
import app.charger2.ChargerInfoDialog;
import app.charger2.NewsDialog;
import app.listitems.ChargerListRow;
import app.listitems.ClickableTableRow;
import routing.GpsPoint;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class HomeScreenTest {

    /**
     * Runs before each test, so every launch finds the same two favourites and two destinations
     * already stored.
     */
    @Before
    public void storeFavouritesAndDestinations() throws Exception {
        Main main = (Main) RuntimeEnvironment.getApplication();
        AppStart.store(db -> {
            // Ids the stand-in's operators (1, 2) do not take over in the first start's update.
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(11, "Generic", "Generic", "generic", null, true, false));
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(12, "ESB UK", "ESB", "esb-uk", null, true, false));
            for (long id = 7; id <= 8; id++) {
                ChargePointEntity charger = new ChargePointEntity();
                charger.id = id;
                charger.title = id == 7 ? "Riverside Hub" : "Station Car Park";
                // Puts the chargers at latitude 51.57 for id 7 and 51.58 for id 8, both at
                // longitude -0.1.
                charger.latitude = 51.5 + id / 100.0;
                charger.longitude = -0.1;
                charger.operator = "generic";
                db.getChargePointDao().insert(charger);
                // The favourite record is keyed by the charger id, which later ties the Riverside
                // Hub row to id 7 and the Station Car Park row to id 8.
                db.getFavouriteDao().insert(new TimestampedRecord(id));
                // Gives each charger one unit: id 7 gets UNIT-A1 under the generic operator, and
                // id 8 gets UNIT-A2 under esb-uk.
                AppStart.unit(db, id, id == 7 ? "UNIT-A1" : "UNIT-A2", id == 7 ? "generic" : "esb-uk", 50, 25, 25);
            }
            // Destinations go through the repository rather than a DAO; Office's latitude of 51.46
            // is what the route test later reads back from the intent.
            main.getRepository().insertDestination(new DestinationEntity("Home", new GpsPoint(51.52, -0.08)));
            main.getRepository().insertDestination(new DestinationEntity("Office", new GpsPoint(51.46, -0.2)));
        });
    }

    /**
     * Collects each row's text and sorts it in natural order, so the comparisons hold whatever
     * order the rows were added in.
     */
    private static List<String> rows(WListView list) {
        List<String> texts = new ArrayList<>();
        for (ClickableTableRow row : list.getItems()) {
            texts.add(row.getText());
        }
        texts.sort(null);
        return texts;
    }

    /** Title and shown statuses of each favourite row. */
    private static List<String> favourites(MainActivity home) {
        List<String> texts = new ArrayList<>();
        for (ClickableTableRow row : home.newsList.getItems()) {
            // Appends the row's status list, so a row reads like "Riverside Hub [IN_USE]", the
            // form the test compares against.
            texts.add(row.getText() + " " + ((ChargerListRow) row).progress.getStatuses());
        }
        texts.sort(null);
        return texts;
    }

    private static List<Integer> sections(MainActivity home) {
        // Lists the visibilities in the fixed order news, recent destinations, favourites, to
        // match the lists the test builds from View.VISIBLE and View.GONE.
        return Arrays.asList(home.findViewById(R.id.latestNewsSection).getVisibility(),
                home.findViewById(R.id.recentDestinationsSection).getVisibility(),
                home.findViewById(R.id.favouritesSection).getVisibility());
    }

    @Test
    public void listsNewsDestinationsAndFavouritesAndSwitchesSections() throws Exception {
        // The launch returns at once, but the lists and the enabled journey button appear later,
        // so each check below first waits for them.
        MainActivity home = (MainActivity) AppStart.launch();
        // The news rows are filled into favouritesList (the latestNews view), the favourite rows
        // into newsList (the favourites view).
        assertTrue(AppStart.await(() -> home.favouritesList != null && home.favouritesList.getItems().size() == 3
                && home.newsList != null && home.newsList.getItems().size() == 2
                && home.recentDestinationsList.getItems().size() == 2 && home.journeyButton.isEnabled()));
        // The entry without a title is left out; the one for Ireland only is not asked for.
        assertEquals(Arrays.asList("New rapid hub opens", "Tariffs updated", "Winter range tips"), rows(home.favouritesList));
        assertEquals(Arrays.asList("Home", "Office"), rows(home.recentDestinationsList));
        // The favourites with their live statuses from the status stand-in.
        List<String> statuses = Arrays.asList("Riverside Hub [IN_USE]", "Station Car Park [AVAILABLE]");
        // Polled rather than asserted once, because the statuses reach the rows after the rows
        // themselves.
        assertTrue(AppStart.await(() -> favourites(home).equals(statuses)));

        int shown = View.VISIBLE;
        int gone = View.GONE;
        // Each section button shows its own section and hides the other two, as the three
        // comparisons below trace.
        AppStart.tap(home.newsButton);
        assertEquals(Arrays.asList(shown, gone, gone), sections(home));
        AppStart.tap(home.recentButton);
        assertEquals(Arrays.asList(gone, shown, gone), sections(home));
        AppStart.tap(home.favouritesButton);
        assertEquals(Arrays.asList(gone, gone, shown), sections(home));
        // A second tap on the button of the section already shown alone brings all three sections
        // back.
        AppStart.tap(home.favouritesButton);
        assertEquals(Arrays.asList(shown, shown, shown), sections(home));

        // Found by title; if no row matches, hub stays null and the tap below fails the test.
        ClickableTableRow hub = null;
        for (ClickableTableRow row : home.favouritesList.getItems()) {
            if (row.getText().equals("New rapid hub opens")) hub = row;
        }
        AppStart.tap(hub);
        // The result of the wait is not asserted; the cast on the next line fails if no news
        // dialog was shown.
        AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof NewsDialog);
        NewsDialog dialog = (NewsDialog) ShadowDialog.getLatestDialog();
        assertEquals("New rapid hub opens", dialog.newsTitle.getText().toString());
        assertTrue(dialog.newsDescription.getText().toString().contains("Six 150 kW units are now open at the Riverside hub."));
        // The picture is set later than the text, so only the picture is waited for.
        assertTrue(AppStart.await(() -> dialog.newsPicture.getDrawable() != null));
    }

    @Test
    public void favouriteAndDestinationRowsStartTheRoute() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        assertTrue(AppStart.await(() -> home.newsList != null && home.newsList.getItems().size() == 2
                && home.recentDestinationsList.getItems().size() == 2));

        for (ClickableTableRow row : home.newsList.getItems()) {
            if (row.getText().equals("Station Car Park")) AppStart.tap(row);
        }
        // Tapping a favourite starts MapActivity with the charger's id, here 8 for Station Car
        // Park.
        Intent charger = shadowOf(home).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), charger.getComponent().getClassName());
        assertEquals(8L, charger.getLongExtra("DESTINATION_CHARGER_ID", 0));

        for (ClickableTableRow row : home.recentDestinationsList.getItems()) {
            if (row.getText().equals("Office")) AppStart.tap(row);
        }
        // A destination row starts a route carrying the stored name and coordinates and a charger
        // id of -1.
        Intent destination = shadowOf(home).getNextStartedActivity();
        assertEquals("Office", destination.getStringExtra("DESTINATION_NAME"));
        assertEquals(-1L, destination.getLongExtra("DESTINATION_CHARGER_ID", 0));
        assertEquals(51.46, destination.getDoubleExtra("DESTINATION_LATITUDE", 0), 1e-9);
    }

    /** The row's menu button, then the item at position in the menu it shows. */
    private static void pick(ChargerListRow row, int position) {
        // Opens the row's popup menu; its content view is either the ListView itself or a group
        // whose first child is the ListView.
        row.menuButton.performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // Clicks the item, passing its position as the item id too.
        items.performItemClick(null, position, position);
    }

    @Test
    public void aFavouritesMenuShowsTheChargerAndDeletesIt() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        assertTrue(AppStart.await(() -> home.newsList != null && home.newsList.getItems().size() == 2));
        ChargerListRow hub = null;
        for (ClickableTableRow row : home.newsList.getItems()) {
            if (row.getText().equals("Riverside Hub")) hub = (ChargerListRow) row;
        }

        // Item 0 opens the info dialog for charger 7, which is dismissed so the next pick starts
        // with no dialog on top.
        pick(hub, 0);
        assertEquals(7L, ((ChargerInfoDialog) ShadowDialog.getLatestDialog()).chargerId);
        ShadowDialog.getLatestDialog().dismiss();

        // Item 2 removes the favourite: the row leaves the list at once, while the database
        // removal is checked by polling.
        pick(hub, 2);
        assertEquals(Arrays.asList("Station Car Park"), AppStart.texts(home.newsList));
        Main main = (Main) RuntimeEnvironment.getApplication();
        assertTrue(AppStart.await(() -> {
            try {
                // The query runs on the io executor and get waits for it; any failure becomes an
                // AssertionError, so the poll fails rather than loops.
                return !main.executors.ioExecutor.submit(() -> main.getRepository().isFavourite(7)).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void aCrashRestartsTheHomeScreenWithTheCriticalReport() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        // The exception goes uncaught on a thread of its own, so it reaches the app's default
        // handler, which starts the home screen again with the stack trace in the "error" extra.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        worker.join();
        Intent restart = shadowOf(home).getNextStartedActivity();
        String trace = restart.getStringExtra("error");
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));

        // Building the home screen from that restart intent must show an alert whose message is
        // the critical-report text, a blank line and the trace.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        String report = again.getString(R.string.error_critical_report) + "\n\n" + trace;
        assertTrue(AppStart.await(() -> {
            // Checks every shown dialog rather than only the latest one, and requires the matching
            // alert still to be showing.
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && report.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                    return dialog.isShowing();
                }
            }
            return false;
        }));
    }
}

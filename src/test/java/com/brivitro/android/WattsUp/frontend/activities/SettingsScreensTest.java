/*
 * Exercises the settings screens under Robolectric. Each test builds MainSettingsActivity or a
 * screen it starts, taps preferences through their list rows, and checks stored preferences,
 * summaries, dialogs and started intents. Before each test three vehicles and one operator are
 * written on the io executor; after it the night mode is reset, the database is closed and
 * AppDatabase.INSTANCE is cleared. Screens load and save in the background, so idle drains the
 * main serial executor and the main looper after every build and tap. A screen that another screen
 * starts is built from the recorded intent, and results are handed back by hand.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.charger.model.ChargerOperatorEntity;
import app.charger.model.Vehicle;
import app.charger2.VersionNewsDialog;
import app.frontend.util.AppSettings;
import charger.model.DistanceUnit;
import logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The running application, set before each test; every helper below shares its executors and
     * repository.
     */
    private Main app;

    @Before
    public void start() throws Exception {
        app = (Main) RuntimeEnvironment.getApplication();
        // The writes run on the io executor and are waited for, which keeps database access off
        // the main thread.
        onWorker(() -> {
            // Three vehicles under two makes: Alpha with A1 (id 1) and A2 (id 2), and Beta with B1
            // (id 3); the vehicle and diagnostics tests list these back.
            app.getRepository().database.getChargerDao().update(vehicle(1, "Alpha", "A1"));
            app.getRepository().database.getChargerDao().update(vehicle(2, "Alpha", "A2"));
            app.getRepository().database.getChargerDao().update(vehicle(3, "Beta", "B1"));
            app.getRepository().database.getChargerOperatorDao().insert(new ChargerOperatorEntity(7, "Op", "Op", "op", null, true, false));
            return null;
        });
    }

    @After
    public void stop() throws Exception {
        // The default night mode is process-wide and the dark-mode test changes it, so it is put
        // back for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        onWorker(() -> {
            app.getRepository().database.close();
            return null;
        });
        // Cleared after the close so the next test does not reuse the closed database.
        AppDatabase.INSTANCE = null;
    }

    @Test
    public void unitsAndDarkModePreferences() {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
        Preference units = settings.settingsFragment.findPreference("p_units");
        // Each tap on the units entry switches between miles and kilometres: the first tap gives
        // MILES with the miles summary, the second gives KM with the km summary.
        click(settings.settingsFragment, units);
        assertEquals(DistanceUnit.MILES, AppSettings.getDistanceUnit(settings));
        assertEquals(settings.getString(R.string.miles), units.getSummary().toString());
        click(settings.settingsFragment, units);
        assertEquals(DistanceUnit.KM, AppSettings.getDistanceUnit(settings));
        assertEquals(settings.getString(R.string.km), units.getSummary().toString());

        click(settings.settingsFragment, settings.settingsFragment.findPreference("p_dark_mode"));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the dark-mode choice is stored as "2" and sets night mode yes, after which the
        // settings screen is finishing.
        shadowOf(choice).clickOnItem(1);
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(settings).getString("p_dark_mode", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loggingIsTurnedOffWhenThePermissionRequestIsInterruptedAndStartsWhenGranted() throws Exception {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
        SwitchPreference logging = (SwitchPreference) settings.settingsFragment.findPreference("p_logging");
        // Switching logging on asks for a permission with request code 111 and stores the
        // preference as true before any answer comes.
        click(settings.settingsFragment, logging);
        assertEquals(111, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("p_logging", false));
        // An empty result, as when the request is interrupted, turns logging off again in both the
        // preference and the switch.
        settings.onRequestPermissionsResult(111, new String[0], new int[0]);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("p_logging", true));
        assertFalse(logging.isChecked());

        // Granted (asked again from a new screen), what the app logs goes into a file on the storage.
        settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
        logging = (SwitchPreference) settings.settingsFragment.findPreference("p_logging");
        click(settings.settingsFragment, logging);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the storage permission granted, the switch stays on and the logger writes to a
        // single file in the ev-charging-logs folder on external storage.
        settings.onRequestPermissionsResult(111, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logging.isChecked());
        Logger.info("Test", "logged while on");
        Logger.error("Test", "failed while on", new IOException("disk full"));
        File[] files = new File(Environment.getExternalStorageDirectory(), "ev-charging-logs").listFiles();
        assertEquals(1, files.length);
        String log = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // Each line carries the level letter and the tag before the message; an error line is
        // followed by its exception and stack trace.
        assertTrue(log, log.contains(" I/Test: logged while on\n"));
        assertTrue(log, log.contains(" E/Test: failed while on\njava.io.IOException: disk full\n\tat "));

        // Switched off (the same grant), the file is closed and nothing more is written.
        click(settings.settingsFragment, logging);
        // The second tap switches logging off and is answered with the same grant; the file then
        // gets nothing more, and no second file is made.
        settings.onRequestPermissionsResult(111, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Logger.info("Test", "logged while off");
        assertFalse(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).contains("logged while off"));
        assertEquals(1, files[0].getParentFile().listFiles().length);
    }

    @Test
    public void theHomeScreensIconOpensTheSettingsWhoseAboutEntriesOpenTheirPages() throws Exception {
        MainActivity home = (MainActivity) AppStart.launch();
        // The settings icon starts the settings screen, which is built here from the recorded
        // intent.
        home.settingsIcon.performClick();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        PreferenceFragment screen = settings.settingsFragment;

        // The payments entry opens the store's subscription page with ACTION_VIEW.
        click(screen, screen.findPreference("p_payments"));
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", store.getDataString());

        click(screen, screen.findPreference("p_version_info"));
        // Version info and licensing each open a page dialog; the titles come from string
        // resources and the pages from assets.
        assertPage(settings.getString(R.string.version, "22.11.1"), "version_news/changelog.html");
        click(screen, screen.findPreference("p_licensing"));
        assertPage(settings.getString(R.string.data_licensing_u), "licensing/data_licensing.html");
    }

    /** The shown dialog has the title and loads the page, which the app ships among its assets. */
    private static void assertPage(String title, String asset) throws Exception {
        // The latest dialog must be a VersionNewsDialog, or the cast fails the test.
        VersionNewsDialog page = (VersionNewsDialog) ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertEquals(title, shadowOf(page).getTitle().toString());
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening the asset proves it ships with the app, because open throws when the asset is
        // missing.
        page.getContext().getAssets().open(asset).close();
        // Dismissed so the next page check reads its own dialog.
        page.dismiss();
    }

    @Test
    public void diagnosticsSummariesComeFromTheDatabase() throws Exception {
        // Committed before the screen is built, so the diagnostics show vehicle 3 as the user's
        // vehicle.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("p_vehicle", 3).commit();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
        click(settings.settingsFragment, settings.settingsFragment.findPreference("p_diagnostics"));
        Intent next = shadowOf(settings).getNextStartedActivity();
        DiagnosticsSettingsActivity diagnostics = Robolectric.buildActivity(DiagnosticsSettingsActivity.class, next).setup().get();
        idle();
        PreferenceFragment screen = fragment(diagnostics);
        // The counts trace back to the setup: three vehicles, one operator and no chargers. The
        // user vehicle reads make, comma, model, and no sync has happened yet.
        assertEquals("3", screen.findPreference("p_diag_vehicles").getSummary().toString());
        assertEquals("1", screen.findPreference("p_diag_operators").getSummary().toString());
        assertEquals("0", screen.findPreference("p_diag_chargers").getSummary().toString());
        assertEquals("Beta, B1", screen.findPreference("p_diag_user_vehicle").getSummary().toString());
        assertEquals(diagnostics.getString(R.string.never), screen.findPreference("p_diag_last_sync_time").getSummary().toString());
    }

    @Test
    public void vehicleChosenByManufacturerThenModel() throws Exception {
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        idle();
        click(settings.settingsFragment, settings.settingsFragment.findPreference("p_vehicle"));
        // Choosing a vehicle starts the manufacturers screen for a result, and that screen is
        // built from the recorded intent.
        ShadowActivity.IntentForResult toMakes = shadowOf(settings).getNextStartedActivityForResult();
        ManufacturersSettingsActivity makes = Robolectric.buildActivity(ManufacturersSettingsActivity.class, toMakes.intent).setup().get();
        idle();
        PreferenceGroup makesList = fragment(makes).getPreferenceScreen();
        // Each make is listed once, so the three vehicles give Alpha and Beta.
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(makesList));

        click(fragment(makes), makesList.getPreference(0));
        ShadowActivity.IntentForResult toModels = shadowOf(makes).getNextStartedActivityForResult();
        ModelsSettingsActivity models = Robolectric.buildActivity(ModelsSettingsActivity.class, toModels.intent).setup().get();
        idle();
        PreferenceGroup modelsList = fragment(models).getPreferenceScreen();
        assertEquals(Arrays.asList("A1", "A2"), titles(modelsList));

        // Model 1 under Alpha is A2, so id 2 is stored and the models screen finishes.
        click(fragment(models), modelsList.getPreference(1));
        assertEquals(2L, PreferenceManager.getDefaultSharedPreferences(app).getLong("p_vehicle", -1L));
        assertTrue(models.isFinishing());
        // Results are not passed between separately built activities, so each one is handed back
        // by hand: from models to makes, which then finishes, and from makes to settings.
        shadowOf(makes).receiveResult(toModels.intent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        assertTrue(makes.isFinishing());
        shadowOf(settings).receiveResult(toMakes.intent, shadowOf(makes).getResultCode(), shadowOf(makes).getResultIntent());
        idle();
        // The vehicle entry's title then shows the make and model.
        assertEquals("Alpha A2", settings.settingsFragment.findPreference("p_vehicle").getTitle().toString());
    }

    private static Vehicle vehicle(long id, String make, String model) {
        Vehicle vehicle = new Vehicle();
        vehicle.id = id;
        vehicle.make = make;
        vehicle.model = model;
        return vehicle;
    }

    private static PreferenceFragment fragment(android.app.Activity activity) {
        // Each of these screens holds its PreferenceFragment in the activity's content container.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> titles(PreferenceGroup group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            titles.add(group.getPreference(i).getTitle().toString());
        }
        return titles;
    }

    // A tap on the preference's row in the fragment's list.
    private static void click(PreferenceFragment fragment, Preference preference) {
        // Finds the preference's row by identity in the fragment's list adapter and clicks that
        // position with its item id, so the fragment's own click handling runs; a preference
        // missing from the list fails the test with its title.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("Not listed: " + preference.getTitle());
    }

    // Lets the settings screens' background tasks run and their UI posts land, a few rounds deep.
    private static void idle() {
        Main app = (Main) RuntimeEnvironment.getApplication();
        try {
            // Each round submits an empty task to the main serial executor and waits up to 30
            // seconds for it, so tasks queued before it have run, then drains the main looper. The
            // three rounds cover tasks that queue further work, and a timeout or failure becomes
            // an AssertionError.
            for (int i = 0; i < 3; i++) {
                app.executors.mainSerialExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private <T> T onWorker(Callable<T> job) throws Exception {
        // Runs the job on the io executor and waits up to 30 seconds for its result, passing on
        // any failure.
        return app.executors.ioExecutor.submit(job).get(30, TimeUnit.SECONDS);
    }
}

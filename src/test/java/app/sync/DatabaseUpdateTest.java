/*
 * Exercises the database sync against the sync host run by StandInServer. The paths tested are a
 * full update and a confirmed reset started from the settings screen, an incremental sync run
 * directly through SyncManager, and an update that is first refused offline and then cancelled.
 * start() opens the database on the io executor and drains the main serial executor before any
 * test writes, and close() drops the static AppDatabase instance so the next test opens a fresh
 * one. Queries run on the io executor through onWorker, and rows() renders each result row as its
 * columns joined with '|'.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import app.charger2.ProgressDialog;
import app.image.ImageSize;
import app.storage.IconPaths;
import standin.StandInServer;

// The sync host's data: stubs/data/evsync.json.
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdateTest {

    /**
     * Lists each charge point's units as "pointId|cpoId|helpline", ordered by point and then
     * cpoId, so the expected lists can be compared directly.
     */
    private static final String UNITS = "SELECT p.id, u.cpoId, u.helpline FROM charge_points p"
            + " JOIN charge_point_units_join j ON j.chargePointId = p.id JOIN charger_units u ON u.id = j.chargerUnitId"
            + " ORDER BY p.id, u.cpoId";

    private Main app;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        app = (Main) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The app opens its database at start: the connector types are stored on its first opening, before a test writes.
        onWorker(() -> app.getRepository().loadAllExclusions());
        // get returns only once this empty task has run, which on a serial executor means the work
        // queued before it has finished too.
        app.executors.mainSerialExecutor.submit(() -> { }).get(60, TimeUnit.SECONDS);
    }

    @After
    public void close() {
        // INSTANCE is static and outlives the test, so it is closed and cleared here; otherwise
        // the next test would reuse this one's database.
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
    }

    private <T> T onWorker(Callable<T> job) throws Exception {
        // Waits up to 60 s; an exception thrown by the job comes out of get wrapped in an
        // ExecutionException.
        return app.executors.ioExecutor.submit(job).get(60, TimeUnit.SECONDS);
    }

    private List<String> rows(String sql) throws Exception {
        return onWorker(() -> {
            List<String> out = new ArrayList<>();
            try (Cursor c = AppDatabase.getInstance(app, app.executors).query(sql, null)) {
                while (c.moveToNext()) {
                    // Every column is read as a string and joined with '|', for example "1|North
                    // Grid|0100 000 001".
                    StringBuilder row = new StringBuilder(c.getString(0));
                    for (int i = 1; i < c.getColumnCount(); i++) {
                        row.append('|').append(c.getString(i));
                    }
                    out.add(row.toString());
                }
            }
            return out;
        });
    }

    private MainSettingsActivity.SettingsFragment settings() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        // The fragment is taken after setup, so its preferences and listeners are in place when
        // click() looks them up.
        return activity.settingsFragment;
    }

    private void click(MainSettingsActivity.SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        // The click listener is called directly instead of through the preference view. The main
        // looper is then idled so the dialogs and tasks it posts have run before the test
        // continues.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The update runs on the network executor, then reports on the UI thread.
    private void awaitUpdate() throws Exception {
        // Two rounds of draining the executor and idling the looper. Work that the first round's
        // UI step queues on the executor, and what that posts back, also finishes before the
        // assertions; each executor wait allows up to 120 s.
        for (int i = 0; i < 2; i++) {
            app.executors.mainSerialExecutor.submit(() -> { }).get(120, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void assertHostData() throws Exception {
        assertEquals(Arrays.asList("1|North Grid|0100 000 001", "2|Volt Co|0100 000 002"),
                rows("SELECT id, name, helpline FROM charger_operators ORDER BY id"));
        // Tariff 12 lacks its title: it is skipped, the others are stored.
        assertEquals(Arrays.asList("10|Pay as you go", "11|Free charging"), rows("SELECT id, title FROM tariffs ORDER BY id"));
        // One row per vehicle connector: vehicle 501 has connectors 25 and 33, and vehicle 502 has
        // 25.
        assertEquals(Arrays.asList("501|City|25", "501|City|33", "502|Tourer PHEV|25"),
                rows("SELECT v.id, v.model, j.vehicleConnectorId FROM vehicles v JOIN vehicle_connectors_join j"
                        + " ON j.vehicleId = v.id ORDER BY v.id, j.vehicleConnectorId"));
        // Units without a helpline of their own get their operator's.
        assertEquals(Arrays.asList("101|NG-101-A|0100 000 001", "101|NG-101-B|0100 999 999", "102|VC-102-A|0100 000 002"),
                rows(UNITS));
        // Rows are "cpoId|cpoRef|connectionTypeId|power", ordered by unit and connector ref.
        assertEquals(Arrays.asList("NG-101-A|A|33|50", "NG-101-A|B|1036|22", "VC-102-A|A|1036|7"),
                rows("SELECT u.cpoId, c.cpoRef, c.connectionTypeId, c.power FROM charger_units u"
                        + " JOIN charger_unit_connector_join j ON j.chargerUnitId = u.id"
                        + " JOIN charger_connectors c ON c.id = j.chargerConnectorId ORDER BY u.cpoId, c.cpoRef"));
        // Each unit's tariff link, as "cpoId|tariffId".
        assertEquals(Arrays.asList("NG-101-A|10", "VC-102-A|11"),
                rows("SELECT u.cpoId, j.tariffId FROM charger_units u JOIN charger_unit_tariff_join j"
                        + " ON j.chargerUnitId = u.id ORDER BY u.cpoId"));
    }

    @Test
    public void fullUpdateFromSettingsFillsTheDatabaseAndConfirmedResetStartsItAfresh() throws Exception {
        MainSettingsActivity.SettingsFragment fragment = settings();
        click(fragment, "p_update_database");
        awaitUpdate();

        // The completion toast appears only after the awaitUpdate rounds, which is why the
        // assertion follows them.
        assertEquals(app.getString(R.string.synchronization_complete), ShadowToast.getTextOfLatestToast());
        assertHostData();
        // A full update records a last-update time, which the incremental sync later reads.
        assertTrue(prefs.contains("p_last_update"));
        // The entity is built only to work out the icon file paths; one icon file must exist for
        // each ImageSize.
        ChargerOperatorEntity northGrid = new ChargerOperatorEntity(1, "North Grid", "NGrid", "northgrid", null, true, true);
        for (ImageSize size : ImageSize.values()) {
            assertTrue(new File(IconPaths.getIconPath(app, northGrid, size)).isFile());
        }

        // A charge point the host never had goes with the reset.
        onWorker(() -> {
            ChargePointEntity stray = new ChargePointEntity();
            stray.id = 999;
            stray.title = "Stray";
            AppDatabase.INSTANCE.getChargePointDao().insert(stray);
            return null;
        });
        // The reset asks for confirmation first; nothing happens until the positive button is
        // pressed and the looper is idled.
        click(fragment, "p_reset_database");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitUpdate();

        // The stray point 999 is gone and only the host's points 101 and 102 remain, with the same
        // 3 units as after the first update.
        assertEquals(Arrays.asList("101", "102"), rows("SELECT id FROM charge_points ORDER BY id"));
        assertEquals(3, rows(UNITS).size());
    }

    @Test
    public void incrementalSyncBringsOnlyTheRecordsChangedAfterTheStoredTime() throws Exception {
        // Stored before the host deleted them.
        onWorker(() -> {
            AppDatabase db = AppDatabase.getInstance(app, app.executors);
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(3, "Old Power", "Old", "oldpower", null, false, false));
            ChargePointEntity depot = new ChargePointEntity();
            depot.id = 103;
            depot.title = "Old Depot";
            db.getChargePointDao().insert(depot);
            return null;
        });
        // The stored time is what the incremental sync compares record changes against.
        prefs.edit().putLong("p_last_update", 1700000000L).commit();

        // Built after the time is stored; its lastSyncTime field is what each syncSince call below
        // receives.
        SyncManager sync = new SyncManager(app);
        onWorker(() -> {
            // As the home screen's update runs it.
            sync.operatorSync.syncSince(app, sync.lastSyncTime);
            sync.tariffSync.syncSince(app, sync.lastSyncTime);
            sync.vehicleSync.syncSince(app, sync.lastSyncTime);
            sync.chargerSync.syncSince(app, sync.lastSyncTime);
            return null;
        });

        // Each table holds only the one record changed after the stored time. Operator 3 and
        // charge point 103, stored above, are gone because the host deleted them.
        assertEquals(Collections.singletonList("2"), rows("SELECT id FROM charger_operators"));
        assertEquals(Collections.singletonList("11"), rows("SELECT id FROM tariffs"));
        assertEquals(Collections.singletonList("502"), rows("SELECT id FROM vehicles"));
        assertEquals(Collections.singletonList("102"), rows("SELECT id FROM charge_points"));
        assertEquals(Collections.singletonList("102|VC-102-A|0100 000 002"), rows(UNITS));
    }

    @Test
    public void offlineOffersARetryAndCancelStopsTheUpdateBetweenRecords() throws Exception {
        MainSettingsActivity.SettingsFragment fragment = settings();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the update see no connection, so it shows the no-internet
        // dialog instead of starting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(fragment, "p_update_database");
        assertEquals(app.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The update waits behind other network work, and the user cancels meanwhile.
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds the main serial executor until the latch is released or 60 s pass, so
        // the update queues behind it and the cancel lands before it starts.
        app.executors.mainSerialExecutor.execute(() -> {
            try {
                busy.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        click(fragment, "p_update_database");
        ((ProgressDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
        busy.countDown();
        awaitUpdate();

        assertEquals(app.getString(R.string.sync_cancelled), ShadowToast.getTextOfLatestToast());
        // Nothing was written because the cancel stopped the update, and no last-update time was
        // stored.
        assertEquals(Collections.emptyList(), rows("SELECT id FROM tariffs"));
        assertEquals(Collections.emptyList(), rows("SELECT id FROM vehicles"));
        assertEquals(Collections.emptyList(), rows("SELECT id FROM charge_points"));
        assertFalse(prefs.contains("p_last_update"));
    }
}

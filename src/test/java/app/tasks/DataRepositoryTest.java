/*
 * Tests DataRepository against a real Room database under Robolectric, with every database call
 * made through onWorker. open builds the repository, forces the first database opening and then
 * waits for mainSerialExecutor to empty, so the connector types stored at that opening are in
 * place before a test writes. close stops that executor before closing the database, then clears
 * AppDatabase.INSTANCE so the next test builds its own. The helpers operator and charger fill the
 * operator, charge point, unit, link and connector tables, and the tests read the rows back
 * through repository methods and DAOs.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brivitro.android.WattsUp.database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.charger.model.Bounds;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerConnectorRef;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargerUnitEntity;
import app.charger.model.DestinationEntity;
import app.charger.model.IdNamePair;
import app.charger.model.LongPair;
import app.charger.model.TimestampedRecord;
import app.charger.model.Vehicle;
import app.frontend.util.ThreadPools;
import records.ChargerRecord;
import routing.GpsPoint;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRepositoryTest {

    private ThreadPools pools;
    /**
     * Both fields are built again in open for every test, so no test sees another's rows through
     * them.
     */
    private DataRepository repository;

    @Before
    public void open() throws Exception {
        pools = new ThreadPools();
        final Context context = RuntimeEnvironment.getApplication();
        repository = onWorker(() -> DataRepository.getInstance(AppDatabase.getInstance(context, pools)));
        // Its first opening stores the connector types on mainSerialExecutor: that ends before a test writes.
        onWorker(() -> repository.database.getOpenHelper().getWritableDatabase());
        // An empty task finishes only after the work queued before it, as long as
        // mainSerialExecutor runs one task at a time; the 30 s limit turns a hang into a
        // TimeoutException.
        pools.mainSerialExecutor.submit(() -> { }).get(30, TimeUnit.SECONDS);
    }

    @After
    public void close() throws Exception {
        // The executor is stopped and drained first, so no queued write can reach the database
        // after it is closed.
        pools.mainSerialExecutor.shutdown();
        pools.mainSerialExecutor.awaitTermination(10, TimeUnit.SECONDS);
        onWorker(() -> {
            repository.database.close();
            return null;
        });
        // Without this, the next getInstance would hand back the closed database.
        AppDatabase.INSTANCE = null;
        pools.ioExecutor.shutdown();
    }

    // Room refuses queries on the main thread, as the app does.
    private <T> T onWorker(Callable<T> job) throws Exception {
        // Exceptions thrown inside job, including failed assertions, come back wrapped in an
        // ExecutionException, so an assert on the worker still fails the test.
        return pools.ioExecutor.submit(job).get(30, TimeUnit.SECONDS);
    }

    private void operator(long id, String name, String safeName) {
        // safeName is the string that charge points and units store as their operator;
        // storesChargePointsAndReadsThemBack expects summaries for "northgrid" to carry id 1.
        repository.database.getChargerOperatorDao().insert(new ChargerOperatorEntity(id, name, name, safeName, null, true, false));
    }

    // Stored the way ChargerSynchronizer.syncChargers stores a charge point with one unit.
    private void charger(long id, double latitude, String operator, int power, long connectorType, boolean taxiOnly) {
        AppDatabase db = repository.database;
        ChargePointEntity chargePoint = new ChargePointEntity();
        chargePoint.id = id;
        chargePoint.title = "Charger " + id;
        chargePoint.latitude = latitude;
        chargePoint.longitude = -0.12;
        chargePoint.operator = operator;
        db.getChargePointDao().insert(chargePoint);
        ChargerUnitEntity unit = new ChargerUnitEntity();
        unit.cpoId = "U" + id;
        unit.operator = operator;
        unit.taxiOnly = taxiOnly;
        // The unit id is generated on insert, and the link and connector reference rows below need
        // it.
        unit.id = db.getChargerUnitDao().insert(unit);
        // The pair links charge point id to unit id; without it the charge point has no units and
        // no power.
        db.getChargePointUnitDao().insert(new LongPair(id, unit.id));
        ChargerConnectorEntity connector = new ChargerConnectorEntity();
        connector.cpoRef = "C" + id;
        connector.power = power;
        connector.connectionTypeId = connectorType;
        // The connector id also comes from the insert and is tied to the unit in the next row.
        long connectorId = db.getChargerConnectorDao().insert(connector);
        db.getChargerConnectorQueryDao().insert(new ChargerConnectorRef(unit.id, connectorId));
    }

    @Test
    public void storesChargePointsAndReadsThemBack() throws Exception {
        onWorker(() -> {
            operator(1, "North Grid", "northgrid");
            operator(2, "Volt Co", "voltco");
            charger(101, 51.50, "northgrid", 50, 33, false);
            charger(102, 51.51, "voltco", 7, 25, false);
            // 101 and 103 belong to "northgrid", so the summaries should give exactly those two
            // for operator 1.
            charger(103, 51.505, "northgrid", 22, 25, false);

            assertEquals("Charger 101", repository.getChargerById(101).title);
            assertEquals(50, repository.getPower(101));
            assertEquals("Volt Co", repository.getOperator(repository.getChargerById(102)).name);

            // A TreeSet sorts the ids, so the comparison does not depend on the order the summary
            // query returns.
            TreeSet<Long> northGrid = new TreeSet<>();
            for (ChargerRecord record : repository.database.getChargerSummaryDao().getSummaries()) {
                if (record.operatorId == 1) {
                    northGrid.add(record.chargerId);
                }
            }
            assertEquals(Arrays.asList(101L, 103L), new ArrayList<>(northGrid));

            repository.database.getFavouriteDao().insert(new TimestampedRecord(102));
            assertTrue(repository.isFavourite(102));
            assertFalse(repository.isFavourite(101));
            // loadChargePoints receives the favourite ids, here only 102, and returns their charge
            // points.
            List<ChargePointEntity> favourites = repository.loadChargePoints(repository.database.getFavouriteDao().getChargerIds());
            assertEquals(1, favourites.size());
            assertEquals(102, favourites.get(0).id);

            repository.insertDestination(new DestinationEntity("Home", new GpsPoint(51.5, -0.1)));
            List destinations = repository.database.getDestinationDao().getAll();
            assertEquals(1, destinations.size());
            assertEquals("Home", ((DestinationEntity) destinations.get(0)).name);
            return null;
        });
    }

    @Test
    public void nearbyChargersFitTheVehicleAndSkipTaxiOnlyOnes() throws Exception {
        onWorker(() -> {
            Vehicle vehicle = new Vehicle();
            vehicle.id = 7;
            vehicle.make = "Leaf";
            repository.database.getChargerDao().update(vehicle);
            repository.database.getVehicleConnectorDao().insertAll(Arrays.asList(new IdNamePair(25, "mennekes2")));
            // Vehicle 7 gets connector type 25 only, so charger 201, which has only type 33,
            // cannot fit.
            repository.database.getRecordDao().insert(new Bounds(7, 25));
            charger(201, 51.500, "voltco", 50, 33, false);  // no fitting connector
            // One hundredth of a degree of latitude is about 1.11 km, which gives the distances
            // noted here.
            charger(202, 51.510, "voltco", 22, 25, true);   // about 1.1 km, taxi-only
            charger(203, 51.520, "voltco", 22, 25, false);  // about 2.2 km
            charger(204, 51.600, "voltco", 22, 25, false);  // about 11 km, too far
            GpsPoint here = new GpsPoint(51.5, -0.12);

            // With false the taxi-only 202 is dropped, leaving 203; with true it is kept. 201
            // lacks the plug and 204 lies beyond 5.0 in both calls.
            assertEquals(Arrays.asList(203L), ids(repository.findNearbyChargers(here, vehicle, 15, 5.0, false)));
            assertEquals(Arrays.asList(202L, 203L), ids(repository.findNearbyChargers(here, vehicle, 15, 5.0, true)));
            return null;
        });
    }

    private static List<Long> ids(List<ChargePointEntity> chargers) {
        // The ids keep the order of the repository's result, so the assertions also check that
        // order.
        List<Long> ids = new ArrayList<>();
        for (ChargePointEntity charger : chargers) {
            ids.add(charger.id);
        }
        return ids;
    }
}

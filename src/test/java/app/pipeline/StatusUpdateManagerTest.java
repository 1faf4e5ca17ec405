/*
 * Checks that StatusUpdateManager gives one status per unit of a charge point that has a connector
 * the vehicle can use. Each test step seeds the manager's own database on the io executor with the
 * unit() helper, then calls fetchCompatibleStatuses there. The unit statuses come from
 * StandInServer, which must be running before the fetch. The callback result is read right after
 * the call, so the test relies on it having run by the time fetchCompatibleStatuses returns.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;

import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerConnectorRef;
import app.charger.model.ChargerOperatorEntity;
import app.charger.model.ChargerUnitEntity;
import app.charger.model.IdNamePair;
import app.charger.model.LongPair;
import charger.model.ChargerStatus;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.Main;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatusUpdateManagerTest {

    /**
     * Inserts one unit with operator "generic" and joins it to the charge point. It then adds one
     * connector per type with cpoRef "1", "2" and so on in argument order: types 33, 2, 25 give
     * refs 1, 2 and 3. The refs are the connector ids that the status answers name.
     */
    private static void unit(AppDatabase db, long chargePoint, String cpoId, String manufacturer, long... connectorTypes) {
        ChargerUnitEntity unit = new ChargerUnitEntity();
        unit.cpoId = cpoId;
        unit.operator = "generic";
        unit.manufacturer = manufacturer;
        unit.id = db.getChargerUnitDao().insert(unit);
        db.getChargePointUnitDao().insert(new LongPair(chargePoint, unit.id));
        for (int i = 0; i < connectorTypes.length; i++) {
            ChargerConnectorEntity connector = new ChargerConnectorEntity();
            connector.cpoRef = String.valueOf(i + 1);
            connector.connectionTypeId = connectorTypes[i];
            db.getChargerConnectorQueryDao().insert(new ChargerConnectorRef(unit.id, db.getChargerConnectorDao().insert(connector)));
        }
    }

    @Test
    public void fetchesOneStatusPerCompatibleUnitFromTheStatusHost() throws Exception {
        StandInServer.start();
        Main main = (Main) RuntimeEnvironment.getApplication();
        StatusUpdateManager manager = StatusUpdateManager.getInstance(main);
        // Seeding and fetching both run on the io executor, and get waits up to 60 s for the list
        // the callback stored.
        List<ChargerStatus> statuses = main.executors.ioExecutor.submit(() -> {
            AppDatabase db = manager.dataRepository.database;
            db.getChargerOperatorDao().insert(new ChargerOperatorEntity(1, "Generic", "Generic", "generic", null, true, false));
            ChargePointEntity chargePoint = new ChargePointEntity();
            chargePoint.id = 7;
            chargePoint.title = "Charger 7";
            db.getChargePointDao().insert(chargePoint);
            // CCS, CHAdeMO and Type 2, the CCS connector in use: flag 4 (no second pass) lets it
            // block every other connector of the unit, the Type 2 one too.
            unit(db, 7, "UNIT-A1", "abc-4", 33, 2, 25);
            // Type 2 out of order and Type 2 available.
            unit(db, 7, "UNIT-A2", "", 25, 25);
            Object[] result = new Object[1];
            // Only Type 2 (25) is asked for. UNIT-A1's Type 2 takes IN_USE from its in-use CCS,
            // and UNIT-A2's out-of-order and available Type 2 connectors give AVAILABLE: one entry
            // per unit, in insertion order.
            manager.fetchCompatibleStatuses(7, Collections.singletonList(new IdNamePair(25, "Type 2")),
                    found -> result[0] = found);
            // The callback stores into a one-element array because a lambda can only assign to a
            // captured array slot, not to a local variable.
            return (List<ChargerStatus>) result[0];
        }).get(60, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(ChargerStatus.IN_USE, ChargerStatus.AVAILABLE), statuses);

        // Charger 8: a Type 2 connector in use blocks the unit's other one (flag 1: as unknown),
        // but keeps its own status; a vehicle with both Type 2 plugs gets the same one status.
        List<List<ChargerStatus>> blocked = main.executors.ioExecutor.submit(() -> {
            AppDatabase db = manager.dataRepository.database;
            ChargePointEntity chargePoint = new ChargePointEntity();
            chargePoint.id = 8;
            chargePoint.title = "Charger 8";
            db.getChargePointDao().insert(chargePoint);
            unit(db, 8, "UNIT-A3", "abc-1", 25, 25);
            List<List<ChargerStatus>> found = new ArrayList<>();
            // found::add collects the list from each call, so the second fetch's result follows
            // the first.
            manager.fetchCompatibleStatuses(8, Collections.singletonList(new IdNamePair(25, "Type 2")), found::add);
            // The second vehicle lists two connector ids, 1036 and 25, both named Type 2. The unit
            // still yields a single status, not one per matching id.
            manager.fetchCompatibleStatuses(8, Arrays.asList(new IdNamePair(1036, "Type 2"), new IdNamePair(25, "Type 2")),
                    found::add);
            return found;
        }).get(60, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(Arrays.asList(ChargerStatus.IN_USE), Arrays.asList(ChargerStatus.IN_USE)), blocked);
    }
}

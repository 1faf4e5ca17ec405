/*
 * Calls each network's updater against StandInServer and checks the statuses it delivers. Every
 * collector writes into the one shared UpdaterResponses, and statuses() renders its entries, in
 * arrival order, as "cpoId/connector=STATUS" plus the connector type when present. setUp must run
 * first: it starts the server and sets the static NetworkConfig context and client that the
 * updaters use. Each assertion reads the responses right after the calls, so every call has
 * delivered its answers by the time it returns.
 */
package app.pipeline;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import app.background.ClickTask;
import app.charging.ChargeNetNZUpdater;
import app.charging.PodPointNissanUpdater;
import app.common.ChargerFlags;
import app.esb.station.EsbUkStatusUpdater;
import app.statusupdate.ChargeYourCarUpdater;
import app.statusupdate.PolarUpdater;
import app.updaters.ExtendedUpdater;
import app.updaters.GenericUpdater;
import app.updaters.HybridUpdater;
import app.updaters.ModeUpdater;
import java.util.Arrays;
import java.util.Collections;
import network.NetworkConfig;
import okhttp3.OkHttpClient;
import ocpi.EcoMovementNumericProvider;
import ocpi.OcpiProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.StandInServer;

/** Each network's updater asks the network's status stand-in and maps its answer to statuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkUpdatersTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test and
     * answers never carry over.
     */
    private final UpdaterResponses responses = new UpdaterResponses();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        NetworkConfig.appContext = RuntimeEnvironment.getApplication();
        // Static fields, so these values are shared by every updater created afterwards in the
        // test.
        NetworkConfig.client = new OkHttpClient();
    }

    /**
     * For example, a CCS connector in use renders as "UNIT-A1/1=IN_USE CCS". Entries are separated
     * by one space and the trailing space is trimmed off.
     */
    private String statuses() {
        StringBuilder out = new StringBuilder();
        for (UpdaterResponses.Response r : responses.responses) {
            out.append(r.unitCpoId).append('/').append(r.connectorId).append('=').append(r.status)
                    .append(r.connectorType == null ? "" : " " + r.connectorType).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void singleConnectorUpdaters() throws Exception {
        SecondaryCollector collector = new SecondaryCollector(responses, 1);
        // Each call asks for one connector of one unit; the answers land in call order, which
        // fixes the order of the expected string.
        new GenericUpdater().fetchConnectorStatus("UNIT-A1", "1", collector);
        new PolarUpdater().fetchConnectorStatus("UNIT-A1", "2", collector);
        new ChargeYourCarUpdater().fetchConnectorStatus("UNIT-A2", "1", collector);
        new ModeUpdater(1).fetchConnectorStatus("UNIT-B1", "1", collector);
        // The override service of the status host answers in its own words.
        new PodPointNissanUpdater(1).fetchConnectorStatus("UNIT-A2", "2", collector);
        assertEquals("UNIT-A1/1=IN_USE UNIT-A1/2=AVAILABLE UNIT-A2/1=NOT_OPERATIONAL UNIT-B1/1=AVAILABLE UNIT-A2/2=AVAILABLE", statuses());
    }

    @Test
    public void wholeUnitUpdaters() throws Exception {
        // These calls fetch a whole unit at once and deliver one response for each of its
        // connectors, as the expected string shows: UNIT-A1 gives three.
        new ExtendedUpdater().fetchXmlStatus("UNIT-A2", new PrimaryCollector(responses, 0));
        new HybridUpdater().fetchXmlStatus("UNIT-B1", new PrimaryCollector(responses, 0));
        // A ClickTask is accepted as the receiver in place of a collector and feeds the same
        // responses list.
        new PodPointNissanUpdater(0).fetchXmlStatus("UNIT-A1", new ClickTask(responses, 9));
        assertEquals("UNIT-A2/1=NOT_OPERATIONAL UNIT-A2/2=AVAILABLE UNIT-B1/1=AVAILABLE"
                + " UNIT-A1/1=IN_USE UNIT-A1/2=AVAILABLE UNIT-A1/3=AVAILABLE", statuses());
    }

    @Test
    public void stationStatusCapsTheConnectors() throws Exception {
        // This station's answer carries a connector type for each of its three connectors, so each
        // entry ends with a type name.
        new ChargeNetNZUpdater().fetchXmlStatus("UNIT-A1", new ClickTask(responses, 9));
        assertEquals("UNIT-A1/1=IN_USE CCS UNIT-A1/2=AVAILABLE CHADEMO UNIT-A1/3=AVAILABLE MENNEKES", statuses());
    }

    @Test
    public void multiUnitUpdater() throws Exception {
        // A single request covers both units; the answers come back in the order the units were
        // listed.
        new EsbUkStatusUpdater().fetchStatuses(Arrays.asList("UNIT-A2", "UNIT-B1"), new PrimaryCollector(responses, 0));
        assertEquals("UNIT-A2/1=NOT_OPERATIONAL UNIT-A2/2=AVAILABLE UNIT-B1/1=AVAILABLE", statuses());
    }

    @Test
    public void ocpiProvidersReadTheRequestedEvsesOfTheLocation() throws Exception {
        // The location id and a list of (unit, flags) pairs select which EVSEs are read; the third
        // argument is given as null.
        new OcpiProvider().sendRequest("LOC-7", Collections.singletonList(new Pair<>("UNIT-A2", new ChargerFlags())), null,
                new SecondaryCollector(responses, 0));
        new EcoMovementNumericProvider().sendRequest("LOC-42", Collections.singletonList(new Pair<>("UNIT-B1", new ChargerFlags())), null,
                new SecondaryCollector(responses, 0));
        // Only the EcoMovement answer carries a connector type, so only UNIT-B1 has CCS appended.
        assertEquals("UNIT-A2/1=AVAILABLE UNIT-A2/2=AVAILABLE UNIT-B1/1=AVAILABLE CCS", statuses());
    }

    @Test
    public void groupedFallbackOfTheStatusService() throws Exception {
        // The grouped request names the operator "generic" along with the unit.
        new GenericUpdater().fetchGroupedStatus("generic", "UNIT-A2", new SecondaryCollector(responses, 2));
        assertEquals("UNIT-A2/1=NOT_OPERATIONAL UNIT-A2/2=AVAILABLE", statuses());
    }
}

/*
 * Runs RoutingManager with MapBoxRoutingProvider against StandInServer, which is started before
 * each test. NetworkConfig is given the application context and a new OkHttpClient. Callbacks
 * write into the one-slot result array, and await polls that slot while idling the main looper.
 */
package routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.List;

import network.NetworkConfig;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.StandInServer;
import tuples.Triple;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutingManagerTest {
    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty slot.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        NetworkConfig.appContext = context;
        NetworkConfig.client = new OkHttpClient();
        // Clearing the singleton lets getInstance build a new manager with this test's provider,
        // instead of reusing one left by an earlier test.
        RoutingManager.instance = null;
    }

    private Object await() throws InterruptedException {
        // Polls for up to 500 rounds of 20 ms, about 10 s. Idling each round delivers callbacks
        // posted to the main thread, and null comes back if none arrived.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void routeBetweenTwoPointsHasPathAndDistance() throws Exception {
        GpsPoint from = new GpsPoint(52.2, 0.12);
        GpsPoint to = new GpsPoint(52.1, 0.3);
        RoutingManager manager = RoutingManager.getInstance(new MapBoxRoutingProvider(RuntimeEnvironment.getApplication()));
        manager.getRoutes(from, to, null, 55.0, routes -> result[0] = routes);
        List<Triple<Double, Double, String>> routes = (List<Triple<Double, Double, String>>) await();
        assertNotNull(routes);
        GpsPath path = GpsPath.fromJson(routes.get(0).third);
        assertEquals(from.latitude, path.points.get(0).latitude, 1e-5);
        assertEquals(to.longitude, path.points.get(path.points.size() - 1).longitude, 1e-5);
        // The first route's distance must equal the straight-line distance between the points
        // within 1.0.
        assertEquals(from.distanceTo(to), routes.get(0).second, 1.0);
        // The alternative bends away, so it is longer.
        assertTrue(routes.get(1).second > routes.get(0).second);
    }

    @Test
    public void distanceOfAMissingAlternativeIsNull() throws Exception {
        RoutingManager manager = RoutingManager.getInstance(new MapBoxRoutingProvider(RuntimeEnvironment.getApplication()));
        // A null distance is mapped to "none" because await treats a null slot as no answer yet
        // and would poll for the full 10 s.
        manager.requestDistance(new GpsPoint(52.2, 0.12), new GpsPoint(52.1, 0.3), 5, distance -> result[0] = distance == null ? "none" : distance);
        assertEquals("none", await());
    }
}

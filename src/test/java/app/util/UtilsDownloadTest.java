/*
 * Tests Utils.download against a local HttpServer that answers any path under /news/ with a JSON
 * array holding that path and counts every request. setUp replaces NetworkConfig's static client
 * with one that has a disk cache and RequestInterceptor. The second test then takes the device
 * offline and expects the same body with no second request.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import network.NetworkConfig;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsDownloadTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news/", exchange -> {
            hits.incrementAndGet();
            // For /news/NZ the body is ["/news/NZ"], sent with its exact length.
            byte[] body = ("[\"" + exchange.getRequestURI().getPath() + "\"]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news/NZ";

        Context context = RuntimeEnvironment.getApplication();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The offline test depends on this cache and interceptor, because the server sends no
        // caching headers.
        builder.cache(new Cache(context.getCacheDir(), NetworkConfig.CACHE_SIZE));
        builder.addInterceptor(new NetworkConfig.RequestInterceptor());
        NetworkConfig.appContext = context;
        NetworkConfig.client = builder.build();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The static client is cleared so that later tests do not reuse one bound to this stopped
        // server.
        NetworkConfig.client = null;
    }

    @Test
    public void downloadsTheBodyFromTheUrl() throws Exception {
        assertEquals("[\"/news/NZ\"]", Utils.download(url, NetworkConfig.getClient()));
        assertEquals(1, hits.get());
    }

    @Test
    public void offlineDownloadIsAnsweredFromTheCache() throws Exception {
        String online = Utils.download(url, NetworkConfig.getClient());
        ConnectivityManager manager = (ConnectivityManager) NetworkConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device reports that it is offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertEquals(online, Utils.download(url, NetworkConfig.getClient()));
        // The count staying at 1 shows that the second body came from the cache, not the server.
        assertEquals(1, hits.get());
    }
}

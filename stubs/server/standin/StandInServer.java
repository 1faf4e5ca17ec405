/*
 * Serves canned answers for the app's outside services from one in-process TLS server: start fills
 * the host table with handlers built from JSON under stubs/data before listen binds, and handle
 * turns each exchange into a Request, routes it by the lower-cased Host with any port stripped,
 * and writes back the Answer. Unlike the real services, an unknown host gets a 404 and a handler
 * exception gets a 500 whose body is the exception text.
 */
package standin;

// Stand-in for every server the app calls: one HTTPS server on 127.0.0.1:443 that dispatches on
// the Host header. The JVM resolves the app's host names to 127.0.0.1 with
// -Djdk.net.hosts.file=stubs/hosts and trusts the certificate of stubs/data/standin-keystore.p12
// through -Djavax.net.ssl.trustStore=stubs/data/standin-truststore.p12.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public static final String DATA = "stubs/data/";
    public static StandInServer instance;

    /** Answers the requests of one host. */
    public interface Host {
        Answer answer(Request request) throws Exception;
    }

    public static final class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public String body;

        public final String param(String name) {
            return query.get(name);
        }
    }

    public static final class Answer {
        public final int code;
        public final String type;
        public final String body;
        public byte[] bytes;

        public Answer(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Answer(int code, String type, byte[] bytes) {
            this(code, type, (String) null);
            this.bytes = bytes;
        }

        public static Answer json(String body) {
            return new Answer(200, "application/json", body);
        }

        public static Answer notFound(String what) {
            return new Answer(404, "text/plain", "not found: " + what);
        }
    }

    public final Map<String, Host> hosts = new HashMap<>();
    public HttpsServer server;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            StandInServer s = new StandInServer();
            Directions directions = new Directions();
            s.hosts.put("api.mapbox.com", new Geocoding(directions, readData("places.json")));
            Statuses statuses = new Statuses(readData("statuses.json"));
            for (String host : Statuses.HOSTS) {
                s.hosts.put(host, statuses);
            }
            News news = new News(readData("news.json"));
            s.hosts.put(News.HOST, news);
            s.hosts.put(News.IMAGE_HOST, news);
            s.hosts.put(EvSync.HOST, new EvSync(readData("evsync.json")));
            s.listen();
            instance = s;
        }
        return instance;
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), StandardCharsets.UTF_8);
    }

    public final void listen() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DATA + "standin-keystore.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public final void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        request.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        request.path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            // Handlers see one value per name: a repeated query key keeps its last value, and a
            // repeated header keeps its first.
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        request.body = body.toString("UTF-8");
        Answer answer;
        Host target = hosts.get(request.host);
        try {
            answer = target == null ? Answer.notFound("host " + request.host) : target.answer(request);
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = answer.bytes != null ? answer.bytes : answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.type + "; charset=utf-8");
        exchange.sendResponseHeaders(answer.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

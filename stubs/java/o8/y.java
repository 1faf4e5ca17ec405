// Stand-in for okhttp3.OkHttpClient (and its Builder as y.a_2) under the obfuscated names the code
// uses; the client is a real OkHttpClient made from the builder's settings.
package o8;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.connection.RouteDatabase;

public class y extends http.HttpClient {

    public y(a_2 builder) {
        super(builder.toOkHttp());
    }

    /** newCall(request) */
    public final s8.e_2 b(a0_2 request) {
        return new s8.e_2(newCall(request.request));
    }

    public static final class a_2 {
        public final List<Interceptor> c = new ArrayList<>();
        public c_2 k;
        public List<z_2> t = Collections.unmodifiableList(Arrays.asList(z_2.HTTP_2, z_2.HTTP_1_1));
        public int y_2 = 10000;
        public int z = 10000;
        public RouteDatabase D;

        /** addInterceptor(interceptor) */
        public final a_2 a(Interceptor interceptor) {
            c.add(interceptor);
            return this;
        }

        final OkHttpClient.Builder toOkHttp() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : c) {
                builder.addInterceptor(interceptor);
            }
            if (k != null) {
                builder.cache(k.cache);
            }
            builder.connectTimeout(y_2, TimeUnit.MILLISECONDS);
            builder.readTimeout(z, TimeUnit.MILLISECONDS);
            List<Protocol> protocols = new ArrayList<>();
            for (z_2 protocol : t) {
                protocols.add(protocol.protocol);
            }
            builder.protocols(protocols);
            return builder;
        }
    }
}

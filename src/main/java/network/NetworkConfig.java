/*
 * Static holder for the shared OkHttp client and the application context. RequestInterceptor uses
 * that context to check connectivity on each request and switches offline requests to cache only.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the one HTTP client Main builds at start, and the application context its interceptor
 * reads.
 */
public final class NetworkConfig {
    /** The size of the client's HTTP cache: 10 MiB. */
    public static final long CACHE_SIZE = 10L * 1024 * 1024;

    /**
     * Null until it is set; getClient returns it as it is.
     */
    public static OkHttpClient client;
    public static Context appContext;

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * Without a connected network the request is answered from the client's cache only.
     */
    public static final class RequestInterceptor implements Interceptor {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Until appContext is set, requests pass through unchanged and connectivity is not
            // checked.
            if (appContext != null) {
                ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    // FORCE_CACHE makes OkHttp answer from the cache alone. A request with nothing
                    // cached gets a 504 response instead of going to the network.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
            }
            return chain.proceed(request);
        }
    }
}

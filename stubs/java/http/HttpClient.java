// Stand-in for okhttp3.OkHttpClient under the renamed name the code uses; it is the real client.
package http;

import okhttp3.OkHttpClient;

public class HttpClient extends OkHttpClient {
    public HttpClient(OkHttpClient.Builder builder) {
        super(builder);
    }
}

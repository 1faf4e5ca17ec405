// Stand-in for okhttp3.internal.connection.RealCall under the renamed name the code uses; runs a
// real RealCall.
package connection;

import java.io.IOException;

import http.HttpClient;
import http.Request;
import http.Response;
import okhttp3.internal.connection.RealCall;

public final class HttpCall {
    public final RealCall call;

    public HttpCall(HttpClient client, Request request, boolean forWebSocket) {
        this.call = new RealCall(client, request.request, forWebSocket);
    }

    public final Response execute() throws IOException {
        return new Response(call.execute());
    }
}

// Stand-in for okhttp3.Response under the renamed name the code uses; body is the real body.
package http;

import okhttp3.ResponseBody;

public final class Response {
    public final okhttp3.Response response;
    public final ResponseBody body;

    public Response(okhttp3.Response response) {
        this.response = response;
        this.body = response.body();
    }
}

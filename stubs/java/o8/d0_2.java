// Stand-in for okhttp3.Response under its obfuscated name; o is the body, d() is isSuccessful().
package o8;

import okhttp3.Response;

public final class d0_2 {
    public final Response response;
    public final ResponseBody o;

    public d0_2(Response response) {
        this.response = response;
        this.o = new ResponseBody(response.body());
    }

    /** isSuccessful() */
    public final boolean d() {
        return response.isSuccessful();
    }
}

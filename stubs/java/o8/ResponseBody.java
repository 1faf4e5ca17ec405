// Stand-in for okhttp3.ResponseBody as the obfuscated Response.o field holds it; e() is source().
package o8;

import b9.BufferedSource;

public final class ResponseBody {
    public final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /** source() */
    public final BufferedSource e() {
        return new BufferedSource(body.source());
    }
}

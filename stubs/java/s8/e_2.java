// Stand-in for okhttp3.internal.connection.RealCall under its obfuscated name; runs a real okhttp3.Call.
package s8;

import java.io.IOException;

import o8.d0_2;
import okhttp3.Call;

public final class e_2 {
    public final Call call;

    public e_2(Call call) {
        this.call = call;
    }

    /** execute() */
    public final d0_2 d() throws IOException {
        return new d0_2(call.execute());
    }
}

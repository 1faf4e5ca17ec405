// Stand-in for okhttp3.Request (and its Builder as a0_2.a_2) under the obfuscated names the code
// uses; holds a real okhttp3.Request.
package o8;

import okhttp3.Request;

public final class a0_2 {
    public final Request request;

    public a0_2(Request request) {
        this.request = request;
    }

    public static final class a_2 {
        public final Request.Builder builder = new Request.Builder();

        /** url(url) */
        public final a_2 f(String url) {
            builder.url(url);
            return this;
        }

        /** build() */
        public final a0_2 b() {
            return new a0_2(builder.build());
        }
    }
}

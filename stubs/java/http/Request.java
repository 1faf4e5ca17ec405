// Stand-in for okhttp3.Request (and its Builder) under the renamed names the code uses; holds a
// real okhttp3.Request.
package http;

public final class Request {
    public final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }

    public static final class Builder {
        public final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public final Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public final Builder url(String url) {
            builder.url(url);
            return this;
        }

        public final Request build() {
            return new Request(builder.build());
        }
    }
}

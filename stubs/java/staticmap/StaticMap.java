// Stands in for com.mapbox.api.staticmap.v1.MapboxStaticMap (Mapbox Java SDK, renamed staticmap.StaticMap):
// the address of a static map image; url().value is its text.
package staticmap;

public abstract class StaticMap {
    public static StaticMapImpl.Builder builder() {
        return new StaticMapImpl.Builder();
    }

    public abstract Url url();

    /** The image address (okhttp3.HttpUrl in the SDK). */
    public static final class Url {
        public final String value;

        public Url(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}

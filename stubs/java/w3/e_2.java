// Stands in for com.mapbox.android.core.location.LocationEngineRequest (Mapbox core, obfuscated w3.e_2)
// and its Builder (a_2: interval, b priority, d fastest interval).
package w3;

public final class e_2 {
    public final long interval;
    public final int priority;
    public final long fastestInterval;

    public e_2(a_2 builder) {
        this.interval = builder.interval;
        this.priority = builder.b;
        this.fastestInterval = builder.d;
    }

    public static final class a_2 {
        public final long interval;
        public int b;
        public long d;

        public a_2(long interval) {
            this.interval = interval;
        }
    }
}

// Stands in for Joda-Time's Duration under the name the code uses.
package datetime;

public class Duration {
    public final long millis;

    public Duration(long millis) {
        this.millis = millis;
    }
}

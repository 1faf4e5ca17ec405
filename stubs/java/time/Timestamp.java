// Stands in for a Joda-Time instant (milliseconds since the epoch) under the name the code uses.
package time;

import org.joda.time.base.BaseDateTime;

public class Timestamp extends BaseDateTime {
    public Timestamp(long millis) {
        super(millis);
    }
}

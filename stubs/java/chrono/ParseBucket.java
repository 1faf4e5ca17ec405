// Stands in for the Joda-Time period that a PeriodParser fills (org.joda.time.MutablePeriod) under the
// name the code uses.
package chrono;

import org.joda.time.MutablePeriod;

public class ParseBucket extends MutablePeriod implements d9.o_2 {
    public ParseBucket(Chronology chronology) {
        super(0L, null, chronology == null ? null : chronology.base);
    }
}

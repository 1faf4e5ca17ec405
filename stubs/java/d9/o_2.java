// Stands in for Joda-Time's ReadWritablePeriod under its obfuscated name (d9.o_2).
package d9;

import org.joda.time.ReadWritablePeriod;

public interface o_2 extends ReadWritablePeriod {
}

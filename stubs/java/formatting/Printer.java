// Stands in for Joda-Time's PeriodPrinter under the name the code uses.
package formatting;

import org.joda.time.format.PeriodPrinter;

public class Printer {
    public final PeriodPrinter base;

    public Printer(PeriodPrinter base) {
        this.base = base;
    }
}

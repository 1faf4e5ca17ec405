// Stands in for Joda-Time's PeriodParser under the name the code uses; hands on to it.
package formatting;

import chrono.ParseBucket;

import java.util.Locale;

import org.joda.time.format.PeriodParser;

public class Parser {
    public final PeriodParser base;

    public Parser(PeriodParser base) {
        this.base = base;
    }

    public final int parseInto(ParseBucket bucket, String text, int position, Locale locale) {
        return base.parseInto(bucket, text, position, locale);
    }
}

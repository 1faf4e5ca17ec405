// Stands in for an R8-merged class of library statics (obfuscated g3.e_2): n0 is Joda-Time's ISO
// period format, as the purchase flow's free-trial parsing reads it.
package g3;

import app.format.ParsingFormatter;
import formatting.Parser;
import formatting.Printer;

import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class e_2 {
    public static ParsingFormatter n0() {
        PeriodFormatter standard = ISOPeriodFormat.standard();
        return new ParsingFormatter(new Printer(standard.getPrinter()), new Parser(standard.getParser()));
    }
}

// Stands in for an R8-merged class of library statics (obfuscated g3.e_2): Joda-Time's ISO period
// format, TextUtils.join and Kotlin's read-only list optimisation; its instances are the location
// animator provider the map code passes on.
package g3;

import android.text.TextUtils;

import app.format.ParsingFormatter;
import formatting.Parser;
import formatting.Printer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class e_2 {
    public static e_2 h;

    public static ParsingFormatter n0() {
        PeriodFormatter standard = ISOPeriodFormat.standard();
        return new ParsingFormatter(new Printer(standard.getPrinter()), new Parser(standard.getParser()));
    }

    public static String T(String delimiter, Object[] tokens) {
        return TextUtils.join(delimiter, tokens);
    }

    public static <T> List<T> a0(ArrayList<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }
}

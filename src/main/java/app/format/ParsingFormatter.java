/*
 * Wraps a printer, a parser, an optional locale and an optional chronology, and parses whole
 * strings into a ParseBucket. The fields are typed Object and cast when used. parse needs the
 * parser to consume the entire text: a partial match or a failure throws IllegalArgumentException
 * with a message that points at the failing position. withChronology returns this or an otherwise
 * identical copy.
 */
package app.format;

import chrono.Chronology;
import chrono.ParseBucket;

import formatting.FormatUtils;
import formatting.Parser;
import formatting.Printer;

import java.util.Locale;

public final class ParsingFormatter {
    /**
     * A value of the wrong type here only surfaces as a ClassCastException when the field is used.
     */
    public final Object chronology;
    public final Object locale;
    public final Object parser;
    public final Object printer;

    /**
     * Leaves locale and chronology null.
     */
    public ParsingFormatter(Printer printer, Parser parser) {
        this.printer = printer;
        this.parser = parser;
        this.locale = null;
        this.chronology = null;
    }

    public ParsingFormatter(Object printer, Object parser, Object locale, Object chronology) {
        this.printer = printer;
        this.parser = parser;
        this.locale = locale;
        this.chronology = chronology;
    }

    public final void checkParserSupported() {
        if ((Parser) this.parser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
    }

    public final ParsingFormatter withChronology(Chronology chronology) {
        // Compares by identity, so passing the current chronology returns this and avoids a copy.
        return chronology == (Chronology) this.chronology ? this : new ParsingFormatter((Printer) this.printer, (Parser) this.parser, (Locale) this.locale, chronology);
    }

    public final ParseBucket parse(String text) {
        checkParserSupported();
        ParseBucket parseBucket = new ParseBucket((Chronology) this.chronology);
        // parseInto returns the end position on success, or the complement of the failure position
        // when it fails.
        int position = ((Parser) this.parser).parseInto(parseBucket, text, 0, (Locale) this.locale);
        if (position >= 0) {
            // For example, text "12:30x" parsed up to 5 is not fully consumed, so the error points
            // at index 5.
            if (position >= text.length()) {
                return parseBucket;
            }
        } else {
            // Decodes the failure position: a result of -4 becomes 3.
            position ^= -1;
        }
        throw new IllegalArgumentException(FormatUtils.createErrorMessage(text, position));
    }
}

// Stands in for androidx.sqlite.db.SupportSQLiteStatement (sqlite 2.4.0) under its obfuscated name; the short names hand on to the real statement.
package b1;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface f_2 {

    /** The real statement behind this one. */
    default SupportSQLiteStatement statement() {
        return (SupportSQLiteStatement) this;
    }

    static f_2 of(final SupportSQLiteStatement statement) {
        return new f_2() {
            @Override
            public SupportSQLiteStatement statement() {
                return statement;
            }
        };
    }

    default void y(int index, long value) {
        statement().bindLong(index, value);
    }

    default void O(int index) {
        statement().bindNull(index);
    }

    default void w(int index, String value) {
        statement().bindString(index, value);
    }

    default void Q(int index, double value) {
        statement().bindDouble(index, value);
    }

    default int D() {
        return statement().executeUpdateDelete();
    }
}

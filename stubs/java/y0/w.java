// Stands in for androidx.room.SharedSQLiteStatement (room-runtime 2.6.1) under its obfuscated name; hands on to the real class.
package y0;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public abstract class w extends SharedSQLiteStatement {

    public w(RoomDatabase database) {
        super(database);
    }

    /** createQuery */
    public abstract String c();

    @Override
    protected final String createQuery() {
        return c();
    }

    public final b1.f_2 a() {
        return b1.f_2.of(acquire());
    }

    public final void d(b1.f_2 statement) {
        release(statement.statement());
    }
}

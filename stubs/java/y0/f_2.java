// Stands in for room-runtime 2.6.1's entity adapters (EntityInsertionAdapter / EntityDeletionOrUpdateAdapter, merged under one obfuscated name); statements are shared through the real androidx.room.SharedSQLiteStatement.
package y0;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class f_2 extends SharedSQLiteStatement {

    public f_2(RoomDatabase database) {
        super(database);
    }

    /** createQuery */
    public abstract String c();

    @Override
    protected final String createQuery() {
        return c();
    }

    /** bind: subclasses override this form or the one below. */
    public void e(b1.f_2 statement, Object entity) {
        e(statement.statement(), entity);
    }

    public void e(SupportSQLiteStatement statement, Object entity) {
        e(b1.f_2.of(statement), entity);
    }

    public final SupportSQLiteStatement a() {
        return acquire();
    }

    public final void d(SupportSQLiteStatement statement) {
        release(statement);
    }

    /** insert, returning the new row id */
    public final long h(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            e(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    /** insert(Iterable) */
    public final void g(List<?> entities) {
        SupportSQLiteStatement statement = acquire();
        try {
            for (Object entity : entities) {
                e(statement, entity);
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }

    /** handle: delete or update one entity, returning the rows changed */
    public final int f(Object entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            e(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}

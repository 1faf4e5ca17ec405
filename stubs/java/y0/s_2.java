// Stands in for androidx.room.RoomDatabase (room-runtime 2.6.1) under its obfuscated name; every short name hands on to the real class.
package y0;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class s_2 extends RoomDatabase {

    public androidx.room.c_2 d;

    @Override
    public void init(androidx.room.DatabaseConfiguration configuration) {
        super.init(configuration);
        d = new androidx.room.c_2(getInvalidationTracker());
    }

    public final void b() {
        assertNotSuspendingTransaction();
    }

    public final void c() {
        beginTransaction();
    }

    public final void p() {
        setTransactionSuccessful();
    }

    public final void k() {
        endTransaction();
    }

    public final Cursor n(u_2 statement) {
        return query(statement.query);
    }

    public final boolean m() {
        return isOpen();
    }

    public final void o(Runnable body) {
        runInTransaction(body);
    }

    /** RoomDatabase.Builder */
    public static final class a_2 {
        public final RoomDatabase.Builder<? extends s_2> builder;

        public a_2(Context context, Class<? extends s_2> type, String name) {
            builder = Room.databaseBuilder(context, type, name);
        }

        public final void a(b_2 callback) {
            builder.addCallback(callback);
        }

        public final void b(z0.b_2 migration) {
            builder.addMigrations(migration);
        }

        public final s_2 c() {
            return builder.build();
        }
    }

    /** RoomDatabase.Callback: a() runs when the database file is first created. */
    public abstract static class b_2 extends RoomDatabase.Callback {
        public abstract void a();

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            a();
        }
    }
}

// Stands in for androidx.room.migration.Migration (room-runtime 2.6.1) under its obfuscated name; migrate hands the real database to a(...).
package z0;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class b_2 extends Migration {

    public b_2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    public abstract void a(b1.b_2 database);

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        a(new c1.a_2(database));
    }
}

// Stands in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase (sqlite-framework 2.4.0) under its obfuscated name; hands on to the real database.
package c1;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class a_2 implements b1.b_2 {

    public final SupportSQLiteDatabase database;

    public a_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /** execSQL */
    public final void u(String sql) {
        database.execSQL(sql);
    }
}

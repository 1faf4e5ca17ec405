// Stands in for androidx.sqlite.db.SupportSQLiteDatabase (sqlite 2.4.0) under its obfuscated name, as migrations receive it; c1.a_2 carries the real database.
package b1;

public interface b_2 {
}

// Stands in for androidx.room.util.CursorUtil (room-runtime 2.6.1) under its obfuscated name; hands on to the real class.
package a1;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class b_2 {

    private b_2() {
    }

    /** getColumnIndexOrThrow */
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}

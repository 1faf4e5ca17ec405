// Stands in for androidx.room.Room (room-runtime 2.6.1) under its obfuscated name; hands on to Room.databaseBuilder.
package app.background;

import android.content.Context;

import y0.s_2;

public final class q_2 {

    private q_2() {
    }

    /** databaseBuilder */
    public static s_2.a_2 a(Context context, Class<? extends s_2> type, String name) {
        return new s_2.a_2(context, type, name);
    }
}

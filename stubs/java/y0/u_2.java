// Stands in for androidx.room.RoomSQLiteQuery (room-runtime 2.6.1) under its obfuscated name; hands on to the real pooled query.
package y0;

import androidx.room.RoomSQLiteQuery;

public final class u_2 {

    public final RoomSQLiteQuery query;

    private u_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static u_2 a(String sql, int argCount) {
        return new u_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public final void y(int index, long value) {
        query.bindLong(index, value);
    }

    public final void Q(int index, double value) {
        query.bindDouble(index, value);
    }

    public final void O(int index) {
        query.bindNull(index);
    }

    public final void w(int index, String value) {
        query.bindString(index, value);
    }

    public final void d() {
        query.release();
    }
}

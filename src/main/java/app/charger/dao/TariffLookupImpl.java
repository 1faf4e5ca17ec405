package app.charger.dao;

import android.database.Cursor;

import app.charger.model.TariffEntity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the tariffs table; every method runs its own statement and closes it before
 * returning.
 */
public final class TariffLookupImpl implements TariffLookup {
    public final y0.s_2 aDatabase;

    public final TariffInsertionAdapter insertionAdapter;

    public TariffLookupImpl(final y0.s_2 database) {
        aDatabase = database;
        new AtomicBoolean(false);
        this.insertionAdapter = new TariffInsertionAdapter(aDatabase);
        new AtomicBoolean(false);
    }

    @Override
    public final int getCount() {
        // COUNT(id) ignores rows whose id is null, and 0 is returned if the cursor yields no row.
        y0.u_2 rd = y0.u_2.a("SELECT COUNT(id) FROM tariffs", 0);
        aDatabase.b();
        Cursor cursor = aDatabase.n(rd);
        try {
            int count = 0;
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            return count;
        } finally {
            // Both cleanup calls run whether reading succeeds or throws.
            cursor.close();
            rd.d();
        }
    }

    @Override
    public final TariffEntity findById(final long id) {
        // The single placeholder is filled at index 1 with the requested id.
        y0.u_2 rd = y0.u_2.a("SELECT * FROM tariffs WHERE id = ?", 1);
        rd.y(1, id);

        aDatabase.b();
        Cursor cursor = aDatabase.n(rd);
        try {
            int columnIndexOrThrow = a1.b_2.a(cursor, "id");
            int columnIndexOrThrow2 = a1.b_2.a(cursor, "operator");
            int columnIndexOrThrow3 = a1.b_2.a(cursor, "summary");
            int columnIndexOrThrow4 = a1.b_2.a(cursor, "title");
            int columnIndexOrThrow5 = a1.b_2.a(cursor, "narrative");
            int columnIndexOrThrow6 = a1.b_2.a(cursor, "country");
            int columnIndexOrThrow7 = a1.b_2.a(cursor, "free");
            int columnIndexOrThrow8 = a1.b_2.a(cursor, "adhoc");
            int columnIndexOrThrow9 = a1.b_2.a(cursor, "subscription");
            int columnIndexOrThrow10 = a1.b_2.a(cursor, "adhocMethod");
            int columnIndexOrThrow11 = a1.b_2.a(cursor, "status");
            // Stays null when no row matches the id; only the first row is read.
            TariffEntity tariffEntity = null;
            if (cursor.moveToFirst()) {
                tariffEntity = new TariffEntity();
                tariffEntity.id = cursor.getLong(columnIndexOrThrow);
                // Nullable text columns come back as null rather than as empty strings.
                tariffEntity.operator = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                tariffEntity.summary = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                tariffEntity.title = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                tariffEntity.narrative = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                tariffEntity.country = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                // Flags are stored as integers, and any nonzero value reads as true, matching the
                // 1 or 0 written by TariffInsertionAdapter.
                tariffEntity.isFree = cursor.getInt(columnIndexOrThrow7) != 0;
                tariffEntity.hasAdHoc = cursor.getInt(columnIndexOrThrow8) != 0;
                tariffEntity.hasSubscription = cursor.getInt(columnIndexOrThrow9) != 0;
                tariffEntity.adHocMethod = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                tariffEntity.status = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
            }
            return tariffEntity;
        } finally {
            cursor.close();
            rd.d();
        }
    }

    @Override
    public final void insert(TariffEntity t) {
        aDatabase.b();
        // p() is reached only if h(t) returns normally, while k() runs in every case, so a
        // throwing insert never reaches p().
        aDatabase.c();
        try {
            insertionAdapter.h(t);
            aDatabase.p();
        } finally {
            aDatabase.k();
        }
    }
}

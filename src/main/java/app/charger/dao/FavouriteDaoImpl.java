package app.charger.dao;

import android.database.Cursor;

import app.charger.model.TimestampedRecord;

import java.util.ArrayList;
import java.util.List;

public final class FavouriteDaoImpl implements FavouriteDao {
    public final y0.s_2 database;
    public final FavouriteInserter inserter;
    public final FavouriteDeleter deleter;

    public FavouriteDaoImpl(y0.s_2 database) {
        this.database = database;
        inserter = new FavouriteInserter(database);
        deleter = new FavouriteDeleter(database);
    }

    /**
     * Returns at most six favourites, newest timestamp first.
     */
    @Override
    public final List getRecent() {
        y0.u_2 query = y0.u_2.a("SELECT * FROM favourites ORDER BY timestamp DESC LIMIT ?", 1);
        query.y(1, 6);
        database.b();
        Cursor cursor = database.n(query);
        ArrayList records;
        try {
            int idIndex = a1.b_2.a(cursor, "id");
            int timestampIndex = a1.b_2.a(cursor, "timestamp");
            int chargerIdIndex = a1.b_2.a(cursor, "chargerId");
            records = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TimestampedRecord record = new TimestampedRecord();
                record.id = cursor.getLong(idIndex);
                record.createdAt = cursor.getLong(timestampIndex);
                // The chargerId column is read into sequence. FavouriteInserter writes sequence
                // back to chargerId.
                record.sequence = cursor.getLong(chargerIdIndex);
                records.add(record);
            }
        } finally {
            cursor.close();
            query.d();
        }
        return records;
    }

    /**
     * The query has no ORDER BY, so row order is whatever SQLite returns.
     */
    @Override
    public final List<TimestampedRecord> getAll() {
        y0.u_2 query = y0.u_2.a("SELECT * FROM favourites", 0);
        database.b();
        Cursor cursor = database.n(query);
        ArrayList<TimestampedRecord> records;
        try {
            int idIndex = a1.b_2.a(cursor, "id");
            int timestampIndex = a1.b_2.a(cursor, "timestamp");
            int chargerIdIndex = a1.b_2.a(cursor, "chargerId");
            records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TimestampedRecord record = new TimestampedRecord();
                record.id = cursor.getLong(idIndex);
                record.createdAt = cursor.getLong(timestampIndex);
                record.sequence = cursor.getLong(chargerIdIndex);
                records.add(record);
            }
        } finally {
            cursor.close();
            query.d();
        }
        return records;
    }

    @Override
    public final void insert(TimestampedRecord favourite) {
        database.b();
        database.c();
        try {
            inserter.h(favourite);
            database.p();
        } finally {
            database.k();
        }
    }

    /**
     * Removes the row whose id matches the record's id. The record's other fields are ignored.
     */
    @Override
    public final void delete(TimestampedRecord favourite) {
        database.b();
        database.c();
        try {
            deleter.f(favourite);
            database.p();
        } finally {
            database.k();
        }
    }

    /**
     * Returns null when no favourite has this charger. If several do, only the first row the
     * cursor yields is returned.
     */
    @Override
    public final TimestampedRecord findByChargerId(long chargerId) {
        y0.u_2 query = y0.u_2.a("SELECT * FROM favourites WHERE chargerId = ?", 1);
        query.y(1, chargerId);
        database.b();
        Cursor cursor = database.n(query);
        TimestampedRecord record;
        try {
            int idIndex = a1.b_2.a(cursor, "id");
            int timestampIndex = a1.b_2.a(cursor, "timestamp");
            int chargerIdIndex = a1.b_2.a(cursor, "chargerId");
            if (cursor.moveToFirst()) {
                record = new TimestampedRecord();
                record.id = cursor.getLong(idIndex);
                record.createdAt = cursor.getLong(timestampIndex);
                record.sequence = cursor.getLong(chargerIdIndex);
            } else {
                record = null;
            }
        } finally {
            cursor.close();
            query.d();
        }
        return record;
    }

    @Override
    public final List<Long> getChargerIds() {
        // Only one column is selected, so it is read at position 0.
        y0.u_2 query = y0.u_2.a("SELECT chargerId FROM favourites ORDER BY timestamp DESC", 0);
        database.b();
        Cursor cursor = database.n(query);
        ArrayList<Long> chargerIds;
        try {
            chargerIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL chargerId yields a null element. Unboxing that element to long throws
                // NullPointerException.
                chargerIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.d();
        }
        return chargerIds;
    }
}

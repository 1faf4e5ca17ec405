package app.charger.dao;

import android.database.Cursor;

import app.charger.model.DestinationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DestinationDaoImpl implements DestinationDao {
    public final y0.s_2 database;
    public final DestinationInserter inserter;
    public final DestinationDeleter deleter;

    public DestinationDaoImpl(y0.s_2 database) {
        this.database = database;
        inserter = new DestinationInserter(database);
        new AtomicBoolean(false);
        deleter = new DestinationDeleter(database);
    }

    /**
     * Returns at most six destinations, newest timestamp first.
     */
    @Override
    public final List getAll() {
        y0.u_2 query = y0.u_2.a("SELECT * FROM destinations ORDER BY timestamp DESC LIMIT ?", 1);
        // The value 6 fills the LIMIT placeholder. If seven rows exist, the oldest is left out.
        query.y(1, 6);
        database.b();
        Cursor cursor = database.n(query);
        ArrayList destinations;
        try {
            int idIndex = a1.b_2.a(cursor, "id");
            int nameIndex = a1.b_2.a(cursor, "name");
            int latitudeIndex = a1.b_2.a(cursor, "latitude");
            int longitudeIndex = a1.b_2.a(cursor, "longitude");
            int timestampIndex = a1.b_2.a(cursor, "timestamp");
            int chargerIdIndex = a1.b_2.a(cursor, "chargerId");
            destinations = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DestinationEntity entity = new DestinationEntity();
                entity.id = cursor.getLong(idIndex);
                entity.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                entity.latitude = cursor.getDouble(latitudeIndex);
                entity.longitude = cursor.getDouble(longitudeIndex);
                // The timestamp column fills createdAt and the chargerId column fills lastUsedAt.
                // DestinationInserter writes them back in the same pairing.
                entity.createdAt = cursor.getLong(timestampIndex);
                entity.lastUsedAt = cursor.getLong(chargerIdIndex);
                destinations.add(entity);
            }
        } finally {
            cursor.close();
            query.d();
        }
        return destinations;
    }

    @Override
    public final void insert(DestinationEntity entity) {
        database.b();
        database.c();
        try {
            inserter.h(entity);
            database.p();
        } finally {
            database.k();
        }
    }

    @Override
    public final void deleteById(long id) {
        database.b();
        b1.f_2 statement = deleter.a();
        statement.y(1, id);
        database.c();
        try {
            statement.D();
            database.p();
        } finally {
            database.k();
            // The statement goes back to deleter after k on every path, including a failed delete.
            deleter.d(statement);
        }
    }
}

package app.charger.dao;

import android.database.Cursor;

import app.charger.model.IdNamePair;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the vehicle_connectors table through the adapters built here.
 */
public final class VehicleConnectorDaoImpl implements VehicleConnectorDao {
    public final y0.s_2 aDatabase;

    public final VehicleConnectorInsertionAdapter insertionAdapter;

    public final VehicleConnectorDeletionAdapter deletionAdapter;

    public VehicleConnectorDaoImpl(final y0.s_2 database) {
        aDatabase = database;

        this.insertionAdapter = new VehicleConnectorInsertionAdapter(aDatabase);
        new AtomicBoolean(false);
        this.deletionAdapter = new VehicleConnectorDeletionAdapter(aDatabase);
    }

    @Override
    public final int count() {
        // COUNT(id) ignores null ids, and an empty cursor yields 0.
        y0.u_2 rd = y0.u_2.a("SELECT COUNT(id) FROM vehicle_connectors", 0);
        aDatabase.b();
        Cursor cursor = aDatabase.n(rd);
        try {
            int count = 0;
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            return count;
        } finally {
            // Both cleanup calls run even if reading throws.
            cursor.close();
            rd.d();
        }
    }

    @Override
    public final void delete(final IdNamePair entity) {
        aDatabase.b();
        aDatabase.c();
        try {
            deletionAdapter.f(entity);
            aDatabase.p();
        } finally {
            aDatabase.k();
        }
    }

    @Override
    public final void insertAll(final List<IdNamePair> connectors) {
        aDatabase.b();
        // The whole list goes through a single g(connectors) call, so p() is reached only if that
        // call returns without throwing.
        aDatabase.c();
        try {
            insertionAdapter.g(connectors);
            aDatabase.p();
        } finally {
            aDatabase.k();
        }
    }
}

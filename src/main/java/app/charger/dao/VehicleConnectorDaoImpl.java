package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.charger.model.IdNamePair;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes the vehicle_connectors table through the adapters built here.
 */
public final class VehicleConnectorDaoImpl implements VehicleConnectorDao {
    public final RoomDatabase aDatabase;

    public final VehicleConnectorInsertionAdapter insertionAdapter;

    public final VehicleConnectorDeletionAdapter deletionAdapter;

    public VehicleConnectorDaoImpl(final RoomDatabase database) {
        aDatabase = database;

        this.insertionAdapter = new VehicleConnectorInsertionAdapter(aDatabase);
        new AtomicBoolean(false);
        this.deletionAdapter = new VehicleConnectorDeletionAdapter(aDatabase);
    }

    @Override
    public final int count() {
        // COUNT(id) ignores null ids, and an empty cursor yields 0.
        RoomSQLiteQuery rd = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM vehicle_connectors", 0);
        aDatabase.assertNotSuspendingTransaction();
        Cursor cursor = aDatabase.query(rd);
        try {
            int count = 0;
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            return count;
        } finally {
            // Both cleanup calls run even if reading throws.
            cursor.close();
            rd.release();
        }
    }

    @Override
    public final void delete(final IdNamePair entity) {
        aDatabase.assertNotSuspendingTransaction();
        aDatabase.beginTransaction();
        try {
            deletionAdapter.handle(entity);
            aDatabase.setTransactionSuccessful();
        } finally {
            aDatabase.endTransaction();
        }
    }

    @Override
    public final void insertAll(final List<IdNamePair> connectors) {
        aDatabase.assertNotSuspendingTransaction();
        // The whole list goes through a single insert(connectors) call, so setTransactionSuccessful() is reached only if that
        // call returns without throwing.
        aDatabase.beginTransaction();
        try {
            insertionAdapter.insert(connectors);
            aDatabase.setTransactionSuccessful();
        } finally {
            aDatabase.endTransaction();
        }
    }
}

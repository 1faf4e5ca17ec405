/*
 * Implements connector storage on a Room database by delegating writes to insertion and deletion
 * adapters built around the same database. Each write runs inside its own transaction, opened
 * after checking that the caller is not inside a suspending transaction, while count runs a direct
 * query.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.charger.model.IdNamePair;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VehicleConnectorDaoImpl implements VehicleConnectorDao {
    public final RoomDatabase database;

    public final VehicleConnectorInsertionAdapter insertionAdapter;

    public final VehicleConnectorDeletionAdapter deletionAdapter;

    public VehicleConnectorDaoImpl(final RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new VehicleConnectorInsertionAdapter(database);
        new AtomicBoolean(false);
        this.deletionAdapter = new VehicleConnectorDeletionAdapter(database);
    }

    @Override
    public final int count() {
        // The query has no parameters, hence the 0 argument count; the statement goes back to
        // Room's pool in the finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM vehicle_connectors", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            int count = 0;
            // An empty cursor leaves the result at 0; otherwise column 0 holds the count, for
            // example 3 for three stored connectors.
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            return count;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final void delete(final IdNamePair entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(entity);
            // Without this mark, endTransaction rolls the deletion back, so an exception from
            // handle leaves the table unchanged.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertAll(final List<IdNamePair> connectors) {
        database.assertNotSuspendingTransaction();
        // The whole list goes through a single insert(connectors) call, so setTransactionSuccessful() is reached only if that
        // call returns without throwing.
        database.beginTransaction();
        try {
            insertionAdapter.insert(connectors);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

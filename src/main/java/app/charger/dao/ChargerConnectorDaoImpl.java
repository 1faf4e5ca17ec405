/*
 * Writes charger_connectors rows through two Room adapters, with each call wrapped in its own
 * transaction. insert returns the row id from executeInsert, and delete removes the row whose id
 * matches the entity's id.
 */
package app.charger.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerConnectorEntity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChargerConnectorDaoImpl implements ChargerConnectorDao {
    public final RoomDatabase __db;

    public final ChargerConnectorInsertAdapter insertionAdapter;

    public final ChargerConnectorDeleteAdapter deletionAdapter;

    public ChargerConnectorDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Instance is discarded
        new AtomicBoolean(false);
        this.insertionAdapter = new ChargerConnectorInsertAdapter(__db);
        this.deletionAdapter = new ChargerConnectorDeleteAdapter(__db);
    }

    @Override
    public long insert(final ChargerConnectorEntity connector) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binding and executing happen inside the transaction; the inner finally calls the
            // adapter's release even when executeInsert throws.
            final ChargerConnectorInsertAdapter adapter = insertionAdapter;
            final SupportSQLiteStatement _stmt = adapter.acquire();
            final long _result;
            try {
                adapter.bind(_stmt, connector);
                // executeInsert returns the SQLite row id of the written row; with OR REPLACE a
                // conflicting row is removed first, and the id returned is the new row's.
                _result = _stmt.executeInsert();
            } finally {
                adapter.release(_stmt);
            }
            // Reached only if binding and executing succeeded; otherwise endTransaction rolls back
            // and the exception propagates.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ChargerConnectorEntity connector) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes the entity through the adapter
            deletionAdapter.handle(connector);
            // handle binds only the entity's id, so the entity's other fields play no part in
            // choosing the row; an id that is not in the table deletes nothing.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}

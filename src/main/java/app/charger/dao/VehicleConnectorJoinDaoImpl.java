/*
 * Stores links between vehicles and vehicle connectors in vehicle_connectors_join and reads the
 * connectors linked to one vehicle id as id and name pairs. insert runs
 * VehicleConnectorJoinInsertAdapter in a transaction. findRecords joins vehicle_connectors to the
 * link table and maps each row. The read closes its cursor and releases its pooled query in a
 * finally block.
 */
package app.charger.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.charger.model.Bounds;
import app.charger.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VehicleConnectorJoinDaoImpl implements RecordDao {
    public final RoomDatabase __db;

    public final VehicleConnectorJoinInsertAdapter insertionAdapter;

    public VehicleConnectorJoinDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new VehicleConnectorJoinInsertAdapter(__db);
        // Instance is discarded
        new AtomicBoolean(false);
    }

    @Override
    public void insert(final Bounds entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Inserts the entity through the adapter
            insertionAdapter.insert(entity);
            // Skipped when the insert throws, so endTransaction rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<IdNamePair> findRecords(final long vehicleId) {
        // There is no DISTINCT, so a connector linked to the same vehicle twice appears twice in
        // the list.
        final String _sql = "SELECT * FROM vehicle_connectors INNER JOIN vehicle_connectors_join ON vehicle_connectors.id = vehicle_connectors_join.vehicleConnectorId WHERE vehicle_connectors_join.vehicleId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, vehicleId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Only id and name are mapped from the joined columns; the rest are ignored.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // An unknown vehicle id gives an empty list, not null.
            final List<IdNamePair> _result = new ArrayList<IdNamePair>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IdNamePair _item;
                _item = new IdNamePair();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

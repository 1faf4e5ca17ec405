package app.charger.dao;

import app.charger.model.DestinationEntity;

/**
 * Parameters follow the INSERT column list. createdAt goes to timestamp and lastUsedAt goes to
 * chargerId.
 */
public final class DestinationInserter extends y0.f_2 {
    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        final DestinationEntity destinationEntity = (DestinationEntity)o;
        supportSqliteStatement.y(1, destinationEntity.id);
        // A null name is stored as SQL NULL, not as an empty string.
        if (destinationEntity.name == null) {
            supportSqliteStatement.O(2);
        }
        else {
            supportSqliteStatement.w(2, destinationEntity.name);
        }
        supportSqliteStatement.Q(3, destinationEntity.latitude);
        supportSqliteStatement.Q(4, destinationEntity.longitude);
        supportSqliteStatement.y(5, destinationEntity.createdAt);
        supportSqliteStatement.y(6, destinationEntity.lastUsedAt);
    }

    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `destinations` (`id`,`name`,`latitude`,`longitude`,`timestamp`,`chargerId`) VALUES (?,?,?,?,?,?)";
    }

    public DestinationInserter(y0.s_2 database) {
        super(database);
    }
}

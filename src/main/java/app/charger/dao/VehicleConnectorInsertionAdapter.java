package app.charger.dao;

import app.charger.model.IdNamePair;

/**
 * Binds an IdNamePair to an insert on vehicle_connectors.
 */
public final class VehicleConnectorInsertionAdapter extends y0.f_2 {
    public VehicleConnectorInsertionAdapter(y0.s_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // A uniqueness conflict replaces the existing row instead of failing.
        return "INSERT OR REPLACE INTO `vehicle_connectors` (`id`,`name`) VALUES (?,?)";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        IdNamePair idNamePair = (IdNamePair) o;
        // Index 1 is id and 2 is name, matching the column order in c().
        supportSqliteStatement.y(1, idNamePair.id);
        if (idNamePair.name == null) {
            supportSqliteStatement.O(2);
        } else {
            supportSqliteStatement.w(2, idNamePair.name);
        }
    }
}

package app.charger.dao;

import app.charger.model.IdNamePair;

public final class VehicleConnectorDeletionAdapter extends y0.f_2 {
    public VehicleConnectorDeletionAdapter(y0.s_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // An id with no matching row deletes nothing.
        return "DELETE FROM `vehicle_connectors` WHERE `id` = ?";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        // Only the id is bound; the name of the pair is ignored.
        supportSqliteStatement.y(1, ((IdNamePair) o).id);
    }
}

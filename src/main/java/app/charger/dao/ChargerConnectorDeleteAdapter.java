package app.charger.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.charger.model.ChargerConnectorEntity;

public final class ChargerConnectorDeleteAdapter extends y0.f_2 {
    public ChargerConnectorDeleteAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String c() {
        return "DELETE FROM `charger_connectors` WHERE `id` = ?";
    }

    @Override
    public void e(final SupportSQLiteStatement statement, final Object o) {
        // Only the id is bound, so deletion matches by id and ignores every other field.
        statement.bindLong(1, ((ChargerConnectorEntity) o).id);
    }
}

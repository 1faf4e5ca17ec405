package app.charger.dao;

import app.charger.model.NewsEntity;

/**
 * Deletes by id only. The other NewsEntity fields are not consulted.
 */
public final class NewsDeleter extends y0.f_2 {
    @Override
    public final String c() {
        return "DELETE FROM `news` WHERE `id` = ?";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        supportSqliteStatement.y(1, ((NewsEntity)o).id);
    }

    public NewsDeleter(final y0.s_2 database) {
        super(database);
    }
}

package app.charger.dao;

import app.charger.model.TariffEntity;

/**
 * Binds one TariffEntity to an insert on the tariffs table.
 */
public final class TariffInsertionAdapter extends y0.f_2 {
    public TariffInsertionAdapter(y0.s_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // OR REPLACE means a uniqueness conflict replaces the old row instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `tariffs` (`id`,`operator`,`summary`,`title`,`narrative`,`country`,`free`,`adhoc`,`subscription`,`adhocMethod`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        // Passing anything other than a TariffEntity throws ClassCastException here.
        TariffEntity tariffEntity = (TariffEntity) o;
        // Indexes are 1-based and must follow the column order in c(), from 1 for id to 11 for
        // status.
        supportSqliteStatement.y(1, tariffEntity.id);

        if (tariffEntity.operator == null) {
            supportSqliteStatement.O(2);
        } else {
            supportSqliteStatement.w(2, tariffEntity.operator);
        }

        if (tariffEntity.summary == null) {
            supportSqliteStatement.O(3);
        } else {
            supportSqliteStatement.w(3, tariffEntity.summary);
        }

        if (tariffEntity.title == null) {
            supportSqliteStatement.O(4);
        } else {
            supportSqliteStatement.w(4, tariffEntity.title);
        }

        if (tariffEntity.narrative == null) {
            supportSqliteStatement.O(5);
        } else {
            supportSqliteStatement.w(5, tariffEntity.narrative);
        }

        if (tariffEntity.country == null) {
            supportSqliteStatement.O(6);
        } else {
            supportSqliteStatement.w(6, tariffEntity.country);
        }

        // Flags are written as 1 or 0; findById treats any nonzero value as true.
        supportSqliteStatement.y(7, tariffEntity.isFree ? 1L : 0L);
        supportSqliteStatement.y(8, tariffEntity.hasAdHoc ? 1L : 0L);
        supportSqliteStatement.y(9, tariffEntity.hasSubscription ? 1L : 0L);

        if (tariffEntity.adHocMethod == null) {
            supportSqliteStatement.O(10);
        } else {
            supportSqliteStatement.w(10, tariffEntity.adHocMethod);
        }

        if (tariffEntity.status == null) {
            supportSqliteStatement.O(11);
        } else {
            supportSqliteStatement.w(11, tariffEntity.status);
        }
    }
}

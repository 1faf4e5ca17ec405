package app.charger.dao;

import app.charger.model.TariffJoin;

/**
 * Writes one unit-tariff link and replaces a conflicting row. Parameter 1 is chargerUnitId and
 * parameter 2 is tariffId.
 */
public final class TariffJoinInserter extends y0.f_2 {
    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `charger_unit_tariff_join` (`chargerUnitId`,`tariffId`) VALUES (?,?)";
    }

    @Override
    public final void e(final b1.f_2 supportSqliteStatement, final Object o) {
        final TariffJoin tariffJoin = (TariffJoin)o;
        supportSqliteStatement.y(1, tariffJoin.chargerUnitId);
        supportSqliteStatement.y(2, tariffJoin.tariffId);
    }

    public TariffJoinInserter(final y0.s_2 database) {
        super(database);
    }
}

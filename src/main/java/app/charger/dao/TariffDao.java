/*
 * Declares linking a charger unit to a tariff and fetching the tariffs linked to a set of unit
 * ids.
 */
package app.charger.dao;

import app.charger.model.TariffEntity;
import app.charger.model.TariffJoin;

import java.util.List;

public interface TariffDao {
    void insert(TariffJoin tariffJoin);

    List<TariffEntity> getTariffsForUnits(List<Long> unitIds);
}

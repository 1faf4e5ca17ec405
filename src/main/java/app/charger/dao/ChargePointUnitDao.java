/*
 * Declares the insert and the lookups for links between a charge point id and its charger units,
 * stored as id pairs.
 */
package app.charger.dao;

import app.charger.model.ChargerUnitEntity;
import app.charger.model.LongPair;

import java.util.List;

public interface ChargePointUnitDao {
    void insert(LongPair join);

    List<Long> findUnitIdsByChargePointId(long chargePointId);

    List<ChargerUnitEntity> findUnitsByChargePointId(long chargePointId);

    int countUnits(long chargePointId);
}

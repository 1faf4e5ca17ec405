/*
 * Declares insert, listing, counting, lookup by safe name and deletion by id for charger operator
 * records.
 */
package app.charger.dao;

import app.charger.model.ChargerOperatorEntity;

import java.util.List;

public interface ChargerOperatorDao {
    void insert(ChargerOperatorEntity operator);

    List<ChargerOperatorEntity> getAllOperators();

    int countOperators();

    ChargerOperatorEntity findOperatorBySafeName(String safeOperatorName);

    void deleteOperator(long operatorId);
}

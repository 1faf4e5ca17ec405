/*
 * Declares inserting a connector reference and reading connectors either for one unit id or for a
 * list of ids.
 */
package app.charger.dao;

import app.charger.model.ChargerConnectorEntity;
import app.charger.model.ChargerConnectorRef;

import java.util.List;

public interface ChargerConnectorQueryDao {
    void insert(ChargerConnectorRef connectorRef);

    List<ChargerConnectorEntity> getConnectorsForUnit(long unitId);

    List<ChargerConnectorEntity> getConnectorsByIds(List<Long> ids);
}

/*
 * Mutable record of one connector: id, operator reference, name, connection type id, power, energy
 * type and operational status. No equals or hashCode is defined, so connectors compare by
 * identity.
 */
package app.charger.model;

public final class ChargerConnectorEntity {

    public long id;

    public String cpoRef;
    public String connectorName;
    public long connectionTypeId;
    public int power;
    public String energyType;
    public String opStatus;

    @Override
    public String toString() {
        return "ChargerConnectorEntity{" +
                "id=" + id +
                ", cpoRef=" + cpoRef +
                ", connectionTypeId='" + connectionTypeId + '\'' +
                ", power=" + power +
                ", energyType='" + energyType + '\'' +
                ", opStatus='" + opStatus + '\'' +
                '}';
    }
}

/*
 * Mutable record of one charging unit: operator id, status, operator, helpline and manufacturer
 * strings. It also holds flags for taxi-only use, status override, contactless and card payment.
 * No equals or hashCode is defined, so units compare by identity.
 */
package app.charger.model;

public final class ChargerUnitEntity {

    public long id;

    public String cpoId;
    public String status;
    public String operator;
    public String helpline;
    public String manufacturer;
    public boolean taxiOnly;
    public boolean overrideStatus;
    public boolean offersContactless;
    public boolean acceptsCards;

    @Override
    public String toString() {
        return "ChargerUnitEntity{" +
                "cpoId=" + cpoId +
                ", status='" + status + '\'' +
                ", operator='" + operator + '\'' +
                ", helpline='" + helpline + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", taxiOnly=" + taxiOnly +
                ", overrideStatus=" + overrideStatus +
                ", offersContactless=" + offersContactless +
                ", acceptsCards=" + acceptsCards +
                '}';
    }
}

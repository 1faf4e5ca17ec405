/*
 * Holds one charger's id together with a GpsPoint, a CameraUpdate and its operator entity.
 */
package app.braderex;

import java.util.Objects;

import app.charger.model.ChargerOperatorEntity;
import geometry.CameraUpdate;
import routing.GpsPoint;

public final class ChargerRecord {

    public long chargerId;

    public GpsPoint state;

    public CameraUpdate location;

    public ChargerOperatorEntity operator;

    public ChargerRecord(long chargerId, GpsPoint state, CameraUpdate location, ChargerOperatorEntity operator) {
        this.chargerId = chargerId;
        this.state  = state;
        this.location = location;
        this.operator = operator;
    }

    /**
     * Equality and hashCode both use only chargerId. Two records with the same id but a different
     * point, camera update or operator are therefore equal, and a hash set keeps just one of them.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        ChargerRecord that = (ChargerRecord) o;

        return this.chargerId == that.chargerId;

    }

    @Override
    public int hashCode() {
        return Objects.hash(chargerId);
    }

}

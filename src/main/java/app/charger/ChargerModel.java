/*
 * Holds the mutable state of one charger for the selection list: its ids, display text, flags,
 * photo and related data. Callers read and write it directly through public fields.
 */
package app.charger;

import android.graphics.Bitmap;

import tuples.Triple;

import charger.model.DistanceUnit;
import charger.model.ChargerStatus;

import util.ResultCallback;

import routing.GpsPoint;

import java.util.List;

public final class ChargerModel {
    public int position;
    public long chargerId;
    public long key;

    /**
     * All flags start false except visible and enabled, and ChargerListAdapter uses visible to
     * expand or collapse the row.
     */
    public boolean highlighted = false;
    public boolean pending = false;
    public boolean selected = false;
    public boolean visible = true;
    public boolean enabled = true;

    public String title;
    public String subtitle;
    public String address;

    public GpsPoint              profile;
    public List<ChargerStatus>   history;
    public DistanceUnit          state;
    public Bitmap         photo;
    public boolean favourite;
    public String operatorName;
    public String connectorSummary;
    /**
     * Stays null until a callback is assigned.
     */
    public ResultCallback<Triple<ChargerModel, Long, Boolean>> changes = null;

    @Override public final String toString() {
        return "SelectChargerModel, id: " + chargerId + ", selected: " + selected + ", visible: " + visible;
    }
}

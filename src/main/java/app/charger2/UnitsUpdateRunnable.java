/*
 * Attaches a list of unit entries as the history of the charger model whose key equals unitId,
 * then refreshes the overview list. An empty list changes nothing and skips the refresh.
 */
package app.charger2;

import java.util.Iterator;
import java.util.List;

import app.charger.ChargerModel;

public final class UnitsUpdateRunnable implements Runnable
{
    public final SelectChargersDialog overview;
    public final List units;
    public final long unitId;

    public UnitsUpdateRunnable(SelectChargersDialog overview, List units, long unitId)
    {
        this.overview = overview;
        this.units = units;
        this.unitId = unitId;
    }


    @Override
    public final void run()
    {
        SelectChargersDialog overview = this.overview;
        List units = this.units;
        if (!units.isEmpty()) {
            // The lock is held only while overview.chargers is searched. The first match wins, and
            // the assignment and refresh happen after the lock is released.
            overview.lock.lock();
            ChargerModel chargerOfInterest = null;
            try {
                Iterator iterator = overview.chargers.iterator();
                while (iterator.hasNext()) {
                    ChargerModel charger = (ChargerModel) iterator.next();
                    if (charger.key == this.unitId) {
                        chargerOfInterest = charger;
                        break;
                    }
                }
            } finally {
                overview.lock.unlock();
            }

            if (null != chargerOfInterest) {
                chargerOfInterest.history = units;
            }

            overview.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Fills results with the pending charge points whose id equals the key of a selected charger
 * model, in the order of overview.chargers. Every pending charger is scanned for each selected
 * model, so a duplicate id in pendingChargers is added once per copy. Nothing is added when no
 * model is selected.
 */
package app.charger2;

import java.util.Iterator;
import java.util.List;

import app.charger.ChargerModel;
import app.charger.model.ChargePointEntity;
import common.Action;

public final class FilteredItemsCollector implements Action
{
    public final SelectChargersDialog overview;
    public final List results;


    public FilteredItemsCollector(SelectChargersDialog overview, List results)
    {
        this.overview = overview;
        this.results = results;
    }


    @Override
    public final void run()
    {
        SelectChargersDialog overview = this.overview;
        List results = this.results;
        for (Iterator <ChargerModel> iterator = overview.chargers.iterator(); iterator.hasNext(); ) {
            ChargerModel selectInfo = iterator.next();
            if (selectInfo.selected) {
                for (Iterator <ChargePointEntity> pendingIterator = overview.pendingChargers.iterator(); pendingIterator.hasNext(); ) {
                    ChargePointEntity charger = pendingIterator.next();
                    if (charger.id == selectInfo.key) {
                        results.add(charger);
                    }
                }
            }
        }
    }
}

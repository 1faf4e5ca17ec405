/*
 * Refresh action for the charger selection dialog that works as both a swipe-to-refresh listener
 * and a plain Action. It sorts the dialog's shared charger list by distance, creates the list
 * adapter on first use and then notifies it.
 */
package app.charger2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.charger.ChargerListAdapter;
import common.Action;
import ui.AppDialog;

import java.util.Collections;

public final class ChargerListUpdater implements SwipeRefreshLayout.OnRefreshListener, Action {
    public final AppDialog dialog;

    public ChargerListUpdater(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRefresh() {
        run();
    }

    @Override
    public final void run() {
        // The cast assumes the wrapped dialog is a SelectChargersDialog; any other AppDialog
        // throws ClassCastException.
        SelectChargersDialog dlg = (SelectChargersDialog) dialog;
        Collections.sort(
                dlg.chargers, DistanceComparator.INSTANCE);
        // The adapter is created and attached only on the first run; later runs reuse it.
        if (dlg.adapter == null) {
            dlg.adapter = new ChargerListAdapter(
                    dlg.chargers, dlg.getContext());
            dlg.chargerList.setAdapter(dlg.adapter);
        }

        dlg.adapter.notifyDataSetChanged();
    }
}

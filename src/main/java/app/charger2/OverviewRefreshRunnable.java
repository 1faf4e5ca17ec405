/*
 * Either refreshes the charger overview list or shows a connection-failure toast, depending on the
 * ui code given at construction.
 */
package app.charger2;

import android.widget.BaseAdapter;

import com.brivitro.android.WattsUp.R;

import app.frontend.util.FrontendUtils;

public final class OverviewRefreshRunnable implements Runnable
{
    public final int ui;
    public final SelectChargersDialog overview;

    public OverviewRefreshRunnable(SelectChargersDialog overview, int ui)
    {
        this.ui = ui;
        this.overview = overview;
    }


    @Override
    public final void run()
    {
        // 0 refreshes the list; any other value reports a failed connection
        switch (ui) {
            case 0:
                BaseAdapter adapter = overview.adapter;
                // The adapter may not exist yet, and then there is nothing to refresh.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                FrontendUtils.showToastResource(R.string.overview_connection_failed, overview.getContext());
                break;
        }
    }
}

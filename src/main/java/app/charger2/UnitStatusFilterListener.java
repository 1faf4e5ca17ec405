/*
 * Saves the available-only switch under p_filter_unit_status: checking stores the code 10, and
 * unchecking removes the key. The filters dialog is then notified.
 */
package app.charger2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

public final class UnitStatusFilterListener implements CompoundButton.OnCheckedChangeListener {

    public final FiltersDialog dialog;
    public UnitStatusFilterListener(FiltersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FiltersDialog dlg = this.dialog;
        if (isChecked) {
            SharedPreferences.Editor e =
                    PreferenceManager.getDefaultSharedPreferences(dlg.getContext()).edit();
            // Stored code of the available-only status filter
            e.putInt("p_filter_unit_status", 10);
            e.commit();
        } else {
            SharedPreferences.Editor e =
                    PreferenceManager.getDefaultSharedPreferences(dlg.getContext()).edit();
            // The key is removed rather than given another value, so no status filter remains
            // saved.
            e.remove("p_filter_unit_status");
            e.commit();
        }
        // Runs after the synchronous commit, so filterChangeListener sees the updated preference.
        this.dialog.notifyFilterChanged();
    }
}

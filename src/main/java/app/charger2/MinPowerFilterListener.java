/*
 * Saves the higher-power filter switch: checking stores a minimum power of 51 under
 * p_filter_min_power, and unchecking removes the key. The filters dialog is then notified.
 */
package app.charger2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

public final class MinPowerFilterListener implements CompoundButton.OnCheckedChangeListener {

    public final FiltersDialog dialog;
    public MinPowerFilterListener(FiltersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FiltersDialog dlg = this.dialog;
        if (isChecked) {
            SharedPreferences.Editor e =
                    PreferenceManager.getDefaultSharedPreferences(
                            dlg.getContext()).edit();
            // 51 is the exact value FiltersDialog compares against to show this switch as on, so
            // the two must change together.
            e.putInt("p_filter_min_power", 51);
            e.commit();
        } else {
            SharedPreferences.Editor e =
                    PreferenceManager.getDefaultSharedPreferences(
                            dlg.getContext()).edit();
            // With the key removed, FiltersDialog reads its default 0 and shows the switch off the
            // next time it opens.
            e.remove("p_filter_min_power");
            e.commit();
        }

        // Runs after the synchronous commit, so listeners see the new value.
        this.dialog.notifyFilterChanged();
    }
}

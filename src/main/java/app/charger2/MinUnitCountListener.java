/*
 * When the switch is checked, stores 2 as the minimum unit count filter in the default shared
 * preferences. When it is unchecked, removes the key, so readers fall back to their own default.
 */
package app.charger2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

public final class MinUnitCountListener implements CompoundButton.OnCheckedChangeListener
{
    public final FiltersDialog dialog;


    public MinUnitCountListener(FiltersDialog filtersDialog)
    {
        this.dialog = filtersDialog;
    }


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        FiltersDialog dialog = this.dialog;
        if (checked) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(dialog.getContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("p_filter_unit_min_count", 2);
            // commit writes synchronously, so the filter change notified below already sees the
            // new value.
            editor.commit();
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(dialog.getContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("p_filter_unit_min_count");
            editor.commit();
        }

        dialog.notifyFilterChanged();
    }
}

/*
 * Saves the contactless-only filter switch to the default shared preferences and then tells the
 * filters dialog that a filter changed.
 */
package app.charger2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

public final class ContactlessFilterListener implements CompoundButton.OnCheckedChangeListener {

    public final FiltersDialog dialog;
    public ContactlessFilterListener(FiltersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FiltersDialog dlg = this.dialog;
        // Checking stores true. Unchecking removes the key instead of storing false, so readers
        // fall back to their default; FiltersDialog reads it with a default of false.
        if (isChecked) {
            SharedPreferences.Editor e =
                    PreferenceManager.getDefaultSharedPreferences(
                            dlg.getContext()).edit();
            e.putBoolean("p_filter_contactless", true);
            // commit writes synchronously, so the preference is already saved when
            // notifyFilterChanged runs listeners that may read it.
            e.commit();
        } else {
            SharedPreferences.Editor e =
                    PreferenceManager.getDefaultSharedPreferences(
                            dlg.getContext()).edit();
            e.remove("p_filter_contactless");
            e.commit();
        }

        this.dialog.notifyFilterChanged();
    }
}

/*
 * Bottom-docked dialog of four filter switches. The constructor inflates the layout, sets each
 * switch from the default shared preferences, and only then attaches one listener per switch. Each
 * listener writes its own preference and calls notifyFilterChanged, which forwards to
 * filterChangeListener if one is set. The Done button is styled and given a TouchDismissListener.
 */
package app.charger2;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.SwitchCompat;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.components.buttons.FlatButton;

import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import charger.model.ChargerStatus;
import common.Action;

public final class FiltersDialog extends BaseDialog {

    /**
     * Optional hook run after any switch has saved its filter; while it is null, changes are
     * stored but nobody is told.
     */
    public Action filterChangeListener;
    public FlatButton doneButton;
    public SwitchCompat multiChargersSwitch;
    public SwitchCompat availableOnlySwitch;
    public SwitchCompat higherPowerSwitch;
    public SwitchCompat contactlessOnlySwitch;

    public FiltersDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.setContentView(R.layout.dialog_filters);
        this.applyDialogLayout();

        this.doneButton = this.findViewById(R.id.doneButton);
        this.multiChargersSwitch = this.findViewById(R.id.multiChargersSwitch);
        this.availableOnlySwitch = this.findViewById(R.id.availableOnlySwitch);
        this.higherPowerSwitch = this.findViewById(R.id.higherPowerSwitch);
        this.contactlessOnlySwitch = this.findViewById(R.id.contactlessOnlySwitch);
        if (this.doneButton != null) {
            FrontendUtils.styleGreenButton(this.doneButton);
            this.doneButton.setText(R.string.done);
            this.doneButton.setTextSize(16);
            this.doneButton.refresh();
        }
        this.doneButton.setTouchHandler(new TouchDismissListener(this));

        // The switch is on only for a stored minimum of exactly 2 units; any other value,
        // including the missing-key default 0, shows it off.
        this.multiChargersSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this.getContext())
                .getInt("p_filter_unit_min_count", 0) == 2);
        // Status is read through AppSettings and compared with the enum, not with the stored
        // integer.
        this.availableOnlySwitch.setChecked(AppSettings.getUnitStatusFilter(this.getContext()) == ChargerStatus.AVAILABLE);
        // Matches the 51 written by MinPowerFilterListener; other stored minimums leave the switch
        // off.
        this.higherPowerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this.getContext())
                .getInt("p_filter_min_power", 0) == 51);
        // Reads the boolean that ContactlessFilterListener writes, defaulting to off when the key
        // was removed.
        this.contactlessOnlySwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this.getContext())
                .getBoolean("p_filter_contactless", false));

        // Listeners are attached after the initial setChecked calls, so loading the saved state
        // neither writes preferences back nor fires filterChangeListener.
        this.multiChargersSwitch.setOnCheckedChangeListener(
                new MinUnitCountListener(this));
        this.availableOnlySwitch.setOnCheckedChangeListener(
                new UnitStatusFilterListener(this));
        this.higherPowerSwitch.setOnCheckedChangeListener(
                new MinPowerFilterListener(this));
        this.contactlessOnlySwitch.setOnCheckedChangeListener(
                new ContactlessFilterListener(this));
    }

    /**
     * Called by each switch listener after it has committed its preference.
     */
    public final void notifyFilterChanged() {
        Action listener = this.filterChangeListener;
        if (listener != null) {
            listener.run();
        }
    }
}

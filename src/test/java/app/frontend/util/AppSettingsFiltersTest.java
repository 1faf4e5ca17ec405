/*
 * Checks that the two switches of FiltersDialog change what AppSettings reports for the same
 * context. A fresh context has no active filter and an UNKNOWN status filter. Turning on higher
 * power and available-only gives a 51 kW minimum, no connector or feature requirement, and an
 * AVAILABLE status filter. Turning both off makes the filter inactive again.
 */
package app.frontend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.brivitro.android.WattsUp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.charger2.FiltersDialog;
import app.tasks.FilterSettings;
import charger.model.ChargerStatus;

/**
 * The filters switched on in the filters dialog are what the searches read back through AppSettings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSettingsFiltersTest {

    @Test
    public void filtersSwitchedInTheDialogAreReadBack() {
        // The dialog and every AppSettings read below get this one context, so the switch changes
        // are seen through it.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FiltersDialog dialog = new FiltersDialog(context);
        // These checks run before any switch is touched, so they show the defaults the later
        // assertions are measured against.
        assertFalse(AppSettings.isFilterActive(context));
        assertEquals(ChargerStatus.UNKNOWN, AppSettings.getUnitStatusFilter(context));

        dialog.higherPowerSwitch.setChecked(true);
        dialog.availableOnlySwitch.setChecked(true);

        FilterSettings filters = AppSettings.getFilterSettings(context);
        // The higher-power switch alone yields the 51 kW minimum; the connector count and feature
        // flag keep their defaults of 0 and false.
        assertEquals(51, filters.minPowerKw);
        assertEquals(0, filters.minConnectors);
        assertFalse(filters.requireFeature);
        assertEquals(ChargerStatus.AVAILABLE, AppSettings.getUnitStatusFilter(context));
        assertTrue(AppSettings.isFilterActive(context));

        // Unchecking both switches is enough to clear the active state, so neither switch leaves
        // any other filter set behind it.
        dialog.higherPowerSwitch.setChecked(false);
        dialog.availableOnlySwitch.setChecked(false);
        assertFalse(AppSettings.isFilterActive(context));
    }
}

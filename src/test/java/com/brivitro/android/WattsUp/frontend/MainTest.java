/*
 * Checks under Robolectric that the application start has built the shared network client and the
 * executors, and that a stored dark-mode choice of "2" becomes night mode yes once onCreate runs.
 */
package com.brivitro.android.WattsUp.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatDelegate;
import network.NetworkConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startBuildsClientAndAppliesStoredDarkMode() {
        Main app = (Main) RuntimeEnvironment.getApplication();
        assertNotNull(NetworkConfig.client);
        assertNotNull(app.executors);
        // The choice is stored before onCreate is called again, because the start made for the
        // test ran with none stored.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("p_dark_mode", "2").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}

/*
 * Each activity creation refreshes one shared CountryDetector reference.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import geo.CountryDetector;

/**
 * Base of the app's activities: hands the country detector to the tasks that wait for it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static and volatile, so all activities share one value and other threads see the latest
     * write; each onCreate overwrites it.
     */
    public static volatile CountryDetector countryDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryDetector = CountryDetector.getInstance();
    }
}

/*
 * Closes the place picker on click; no result is set here, so the caller gets RESULT_CANCELED
 * unless one was set earlier.
 */
package app.placepicker;

import android.view.View;

import com.mapbox.mapboxsdk.plugins.places.picker.ui.PlacePickerActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final PlacePickerActivity activity;

    public FinishOnClickListener(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}

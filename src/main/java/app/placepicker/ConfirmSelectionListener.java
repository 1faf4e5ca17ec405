package app.placepicker;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.mapbox.mapboxsdk.plugins.places.picker.ui.PlacePickerActivity;
import com.brivitro.android.WattsUp.R;

/**
 * Either shows an error snackbar and keeps the picker open, or returns the selection to the caller
 * and closes it.
 */
public final class ConfirmSelectionListener implements View.OnClickListener {
    public final PlacePickerActivity activity;

    public ConfirmSelectionListener(PlacePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlacePickerActivity activity = this.activity;
        // With reverse geocoding on and no place found, show the not-valid-selection message and return
        // early; the result path below calls carmenFeature.toJson() when reverse geocoding is on.
        if (activity.carmenFeature == null && activity.includeReverseGeocode) {
            String message = activity.getString(R.string.mapbox_plugins_place_picker_not_valid_selection);

            // Walk up the hierarchy: a CoordinatorLayout or the content frame wins, any other frame is a fallback
            ViewGroup parentGroup = null;
            View current = activity.placeSelectedButton;
            while (current != null) {
                if (current instanceof CoordinatorLayout) {
                    parentGroup = (ViewGroup) current;
                    break;
                }
                // A plain FrameLayout is kept but the walk continues, so the highest one passed is
                // used when no better match exists.
                if (current instanceof FrameLayout) {
                    if (current.getId() == android.R.id.content) {
                        parentGroup = (ViewGroup) current;
                        break;
                    }
                    parentGroup = (ViewGroup) current;
                }
                ViewParent parent = current.getParent();
                if (parent instanceof View) {
                    current = (View) parent;
                } else {
                    current = null;
                }
            }
            // Reached when the select button is null or has no FrameLayout or CoordinatorLayout ancestor; the
            // click then throws.
            if (parentGroup == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }

            // Shown for LENGTH_LONG and queued by the shared snackbar manager.
            Snackbar.make(parentGroup, message, Snackbar.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        if (activity.includeReverseGeocode) {
            // The place feature is attached only when reverse geocoding is on; the camera position is always
            // sent.
            intent.putExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat", activity.carmenFeature.toJson());
        }
        intent.putExtra("com.mapbox.mapboxsdk.plugins.places.cameraPosition", activity.mapboxMap.getCameraPosition());
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}

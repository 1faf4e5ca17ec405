package app.placepicker;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar$e;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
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
        // With C set and v null, show the not-valid-selection message and return early; the result
        // path below calls v.toJson() when C is set.
        if (activity.v == null && activity.C) {
            String message = activity.getString(R.string.mapbox_plugins_place_picker_not_valid_selection);

            // Walk up the hierarchy: a CoordinatorLayout or the content frame wins, any other frame is a fallback
            ViewGroup parentGroup = null;
            View current = activity.u;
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
            // Reached when u is null or has no FrameLayout or CoordinatorLayout ancestor; the
            // click then throws.
            if (parentGroup == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }

            Context context = parentGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            TypedArray attributes = context.obtainStyledAttributes(Snackbar.r);
            int firstStyle = attributes.getResourceId(0, -1);
            int secondStyle = attributes.getResourceId(1, -1);
            // Both ids are read before recycling; the array must not be touched afterwards.
            attributes.recycle();
            // The mtrl layout is used only when both style ids resolve; a -1 for either selects
            // the design layout.
            boolean hasContentStyle = firstStyle != -1 && secondStyle != -1;
            SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(hasContentStyle
                    ? R.layout.mtrl_layout_snackbar_include
                    : R.layout.design_layout_snackbar_include, parentGroup, false);
            Snackbar snackbar = new Snackbar(context, parentGroup, content, content);
            ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(message);
            snackbar.e = 0;

            // Queue the snackbar with the shared manager
            SnackbarManager manager = SnackbarManager.b();
            int duration = snackbar.i();
            BaseTransientBottomBar$e callback = snackbar.m;
            // Current and next records are only read and changed while holding manager.a.
            synchronized (manager.a) {
                // When c(callback) holds, the current record takes the new duration and its
                // pending handler messages are dropped before g is called on it.
                if (manager.c(callback)) {
                    SnackbarManager.SnackbarRecord currentRecord = manager.c;
                    currentRecord.b = duration;
                    manager.b.removeCallbacksAndMessages(currentRecord);
                    manager.g(manager.c);
                } else {
                    if (manager.d(callback)) {
                        manager.d.b = duration;
                    } else {
                        manager.d = new SnackbarManager.SnackbarRecord(duration, callback);
                    }
                    SnackbarManager.SnackbarRecord currentRecord = manager.c;
                    // h runs when there is no current record or a(currentRecord, 4) fails.
                    if (currentRecord == null || !manager.a(currentRecord, 4)) {
                        manager.c = null;
                        manager.h();
                    }
                }
            }
            return;
        }
        Intent intent = new Intent();
        if (activity.C) {
            // The place feature is attached only when C is set; the camera position is always
            // sent.
            intent.putExtra("com.mapbox.mapboxsdk.plugins.places.carmenfeat", activity.v.toJson());
        }
        intent.putExtra("com.mapbox.mapboxsdk.plugins.places.cameraPosition", activity.z.e());
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}

/*
 * Handles touches for three views chosen by kind. Kind 0 opens the location dialog on the main
 * activity when the finger lifts, and kind 1 switches the main screen to its latest-news section.
 * Any other kind closes an InlineChoiceDialog and runs its reset callback. The first two consume
 * every event they see; the default consumes none.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.Objects;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;

                Objects.requireNonNull(activity);

                // The dialog opens only on ACTION_UP, but other actions are still consumed by the
                // true return.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        activity.showLocationDialog(activity.getString(R.string.your_location), null, false);
                        break;
                }

                return true;

            case 1:
                activity = (MainActivity) target;

                Objects.requireNonNull(activity);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On ACTION_DOWN the news button is selected in its group; the ACTION_UP
                        // branch below then depends on whether that button is pressed.
                        activity.buttonGroup.select(activity.newsButton);
                        break;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (activity.newsButton.isPressed()) {
                            // Leaving favourites mode shows only the news title and section; both
                            // other titles and sections are hidden.
                            activity.favouritesMode = false;
                            activity.recentDestinationsTitle.setVisibility(View.GONE);
                            activity.favouritesTitle.setVisibility(View.GONE);
                            activity.latestNewsTitle.setVisibility(View.VISIBLE);

                            activity.findViewById(R.id.latestNewsSection).setVisibility(View.VISIBLE);
                            activity.findViewById(R.id.recentDestinationsSection).setVisibility(View.GONE);
                            activity.findViewById(R.id.favouritesSection).setVisibility(View.GONE);
                        } else {
                            activity.showSections();
                        }

                        break;
                }

                return true;

            default:
                app.charger2.InlineChoiceDialog inlineChoiceDialog = (app.charger2.InlineChoiceDialog) target;

                Objects.requireNonNull(inlineChoiceDialog);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        inlineChoiceDialog.dismiss();

                        if (inlineChoiceDialog.resetCallback != null) {
                            inlineChoiceDialog.resetCallback.run();
                        }

                        break;
                }

                // Returning false leaves the event unconsumed, so the view keeps its usual
                // handling after the dialog is dismissed.
                return false;
        }
    }
}

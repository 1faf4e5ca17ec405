/*
 * Handles touches for two targets chosen by kind: the favourites button on the main screen, and an
 * option in an inline choice dialog. On release over a pressed favourites button it sets
 * favouritesMode, shows only the favourites title and section, and then refreshes them; otherwise
 * showSections restores the default layout. For the dialog it closes the dialog and runs its
 * destinationCallback.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.charger2.InlineChoiceDialog;
import common.Action;

public final class SectionTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public SectionTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // The button is selected on ACTION_DOWN, and the sections switch only on
                // ACTION_UP.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mainActivity.buttonGroup.select(mainActivity.favouritesButton);
                }
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    if (mainActivity.favouritesButton.isPressed()) {
                        mainActivity.favouritesMode = true;
                        mainActivity.recentDestinationsTitle.setVisibility(View.GONE);
                        mainActivity.favouritesTitle.setVisibility(View.VISIBLE);
                        mainActivity.latestNewsTitle.setVisibility(View.GONE);
                        mainActivity.findViewById(R.id.latestNewsSection).setVisibility(View.GONE);
                        mainActivity.findViewById(R.id.recentDestinationsSection).setVisibility(View.GONE);
                        mainActivity.findViewById(R.id.favouritesSection).setVisibility(View.VISIBLE);
                        // refreshFavouritesMode is called only after favouritesMode is set to true
                        // and the favourites section is made visible.
                        mainActivity.refreshFavouritesMode();
                    } else {
                        mainActivity.showSections();
                    }
                }
                // Returning true consumes the whole gesture, so the button's own click handling
                // does not run.
                return true;
            default:
                InlineChoiceDialog dialog = (InlineChoiceDialog) this.target;
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    // performClick reports the click for accessibility. The dialog closes before
                    // the callback runs, and returning false leaves the events to the view.
                    view.performClick();
                    dialog.dismiss();
                    Action onClickHandler = dialog.destinationCallback;
                    if (onClickHandler != null) {
                        onClickHandler.run();
                    }
                }
                return false;
        }
    }
}

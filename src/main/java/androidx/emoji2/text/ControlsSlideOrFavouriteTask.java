/*
 * Runs one of three jobs on a target whose type is set by kind: restoring the all-chargers
 * controls, releasing the charger slider after a slide, or toggling a charger's favourite record.
 * The favourite branch reads and writes through the dialog's FavouriteDao on the calling thread
 * and then reports the new state to the dialog.
 */
package androidx.emoji2.text;

import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.components.extras.ChargerSliderView;

import app.background.BindingRunnable;
import app.charger.model.TimestampedRecord;
import app.charger.dao.FavouriteDao;
import app.charger2.ChargerInfoDialog;

/**
 * The app's own tasks (not emoji2 code), by kind: 4 the chargers of the all-chargers map are on
 * it (UI thread): BindingRunnable kind 4 gives the controls back; 5 a slide of the charger slider
 * came back into place: the slider may move again; 6 the favourite star of a charger info dialog
 * was tapped (worker thread): the charger becomes or stops being a favourite.
 */
public final class ControlsSlideOrFavouriteTask implements Runnable {
    public final Object target;
    public final int kind;

    public ControlsSlideOrFavouriteTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                AllChargersActivity activity = (AllChargersActivity) target;
                // The BindingRunnable is run directly rather than posted, so this kind must
                // already be on the UI thread.
                new BindingRunnable(activity.callback, activity.progressBar, 4).run();
                return;
            }
            case 5: {
                ChargerSliderView slider = (ChargerSliderView) target;
                // The flag is set under the slider's own lock, and notifyOnSwipe is called after
                // the lock is released.
                synchronized (slider) {
                    slider.pendingSlide = true;
                }
                slider.notifyOnSwipe();
                return;
            }
            default: {
                ChargerInfoDialog dialog = (ChargerInfoDialog) target;
                FavouriteDao favourites = dialog.repository.database.getFavouriteDao();
                TimestampedRecord favourite = favourites.findByChargerId(dialog.chargerId);
                if (favourite != null) {
                    favourites.delete(favourite);
                } else {
                    favourites.insert(new TimestampedRecord(dialog.chargerId));
                }
                // favourite == null means the charger had no record and now has one; for example,
                // an unstarred charger gets an insert and then postStatusUpdate(true).
                dialog.postStatusUpdate(favourite == null);
            }
        }
    }
}

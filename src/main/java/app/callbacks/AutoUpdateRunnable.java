/*
 * Decides on the UI thread whether an automatic database update is needed. If it is, it locks the
 * journey button into a progress state and hands the work to DatabaseUpdateRunnable on a
 * background thread. The big and image flags come from the constructor; the small-update flag is
 * derived here from the last sync time held by a new SyncManager.
 */
package app.callbacks;

import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import logging.Logger;
import app.sync.SyncManager;

public final class AutoUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final String signature;
    public final boolean needBigUpdate;
    public final boolean needImages;

    public AutoUpdateRunnable(MainActivity activity, String signature, boolean needBigUpdate, boolean needImages) {
        this.activity = activity;
        this.signature = signature;
        this.needBigUpdate = needBigUpdate;
        this.needImages = needImages;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        boolean big = this.needBigUpdate;
        boolean needImages = this.needImages;
        StringBuilder infoLog = new StringBuilder("lastSignature: ");
        infoLog.append(this.signature);
        infoLog.append(", needBigUpdate: ");
        infoLog.append(big);
        Logger.info("MainActivity", infoLog.toString());
        SyncManager updater = new SyncManager(mainActivity);
        long now = System.currentTimeMillis() / 1000;
        // Seconds past the point one hour after the last sync. For example, lastSyncTime 1000 and
        // now 5000 give diff 400, so a small update is due once more than 3660 seconds have
        // passed.
        long diff = now - (updater.lastSyncTime + 3600);
        boolean smallUpdate = diff > 60;
        StringBuilder lastUpdateLog = new StringBuilder("Last update was ");
        lastUpdateLog.append(diff);
        lastUpdateLog.append(" seconds ago.");
        Logger.info("MainActivity", lastUpdateLog.toString());
        StringBuilder needLog = new StringBuilder("Updates needed? Small: ");
        needLog.append(smallUpdate);
        needLog.append(", Big: ");
        needLog.append(big);
        needLog.append(", Images: ");
        needLog.append(needImages);
        Logger.info("MainActivity", needLog.toString());
        if (smallUpdate || big || needImages) {
            mainActivity.journeyButton.progressBar.setVisibility(View.VISIBLE);
            mainActivity.journeyButton.setText(R.string.auto_update);
            mainActivity.journeyButton.setEnabled(false);
            // The big flag fills the constructor's appChanged slot and smallUpdate fills its
            // needBigUpdate slot.
            mainActivity.services.runInBackground(new DatabaseUpdateRunnable(mainActivity, big, smallUpdate, updater, needImages));
        } else {
            Logger.warn("MainActivity", "Can't perform automatic DB update without internet connection.");
        }
    }
}

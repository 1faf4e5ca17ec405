/*
 * Prepares the inputs for AutoUpdateRunnable and posts it to the UI thread. When the saved app
 * version differs from the version literal, it first resets the image update time of every
 * operator and size, then records the new version. After that it checks whether any operator with
 * graphics is missing images.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.charger.model.ChargerOperatorEntity;
import app.frontend.util.AppSettings;
import app.image.BitmapKey;
import app.image.ImageSize;
import logging.Logger;
import app.tasks.DataRepository;

public final class OperatorUpdateTask implements Runnable {
    public final MainActivity activity;
    public final String lastSignature;
    public final boolean needBigUpdate;

    public OperatorUpdateTask(MainActivity activity, String lastSignature, boolean needBigUpdate) {
        this.activity = activity;
        this.lastSignature = lastSignature;
        this.needBigUpdate = needBigUpdate;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        DataRepository repository = mainActivity.services.getRepository();
        String appVersion = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("p_app_version", "");
        // The comparison ignores case, and a missing preference reads as the empty string, so a
        // first install also counts as an update.
        if (!"22.11.1".equalsIgnoreCase(appVersion)) {
            Logger.info("OperatorUtils", "App update detected! Resetting all operator images update times ...");
            for (ChargerOperatorEntity operator : repository.loadAllExclusions()) {
                // Every ImageSize value of each operator gets its own BitmapKey, so all sizes are
                // refreshed.
                for (ImageSize size : ImageSize.values()) {
                    AppSettings.refreshImageUpdateTime(mainActivity, new BitmapKey(operator, size));
                }
            }
            Logger.info("OperatorUtils", "All operator image updates reset, saving new app version.");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
            editor.putString("p_app_version", "22.11.1");
            editor.commit();
            Logger.info("OperatorUtils", "New app version saved!");
        } else {
            Logger.debug("OperatorUtils", "No app update detected.");
        }

        // The scan stops at the first operator that has hasGraphics set and incomplete images;
        // operators without graphics never set the flag.
        boolean needImages = false;
        for (ChargerOperatorEntity operator : mainActivity.services.getRepository().loadAllExclusions()) {
            if (operator.hasGraphics && !AppSettings.hasAllOperatorImages(mainActivity, operator)) {
                StringBuilder log = new StringBuilder("Operator ");
                log.append(operator.safeName);
                log.append(" is missing graphics!");
                Logger.warn("OperatorUtils", log.toString());
                needImages = true;
                break;
            }
        }
        // Posted to the UI thread because AutoUpdateRunnable changes the journey button's views.
        mainActivity.runOnUiThread(new AutoUpdateRunnable(mainActivity, this.lastSignature, this.needBigUpdate, needImages));
    }
}

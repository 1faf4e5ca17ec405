/*
 * Drives the journey button in two steps. Mode 0 posts an analytics event, picks free roam when
 * offline or this task in mode 1 otherwise, and hands that choice to checkLocationAndRun. Mode 1
 * checks the network again and either queries the subscription details for purchase or falls back
 * to a ChargersWorker on the UI thread.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.background.PurchaseTask;
import app.image.BitmapKey;
import common.Action;
import app.common.BitmapCache;
import util.CameraPositionUtils;
import app.frontend.util.FrontendUtils;
import charger.model.SubscriptionPlan;

/**
 * Handles the journey button: opens free roam or starts the Just Drive subscription purchase.
 */
public final class MainActivityActionTask implements Action {
	public final MainActivity activity;
	public final int mode;

	public MainActivityActionTask(MainActivity a, int mode) {
		this.mode = mode;
		activity = a;
	}

	@Override
	public void run() {

		switch (mode) {
			case 0: {
				final MainActivity act = activity;

				Action t;
				// Offline skips the purchase step; FreeRoamLauncher mode 0 opens free roam with
				// FIRST_LAUNCH set to false.
				if (act.isOffline) {
					act.analyticsQueue.post(SyncAnalyticsTask.EVENTS_HOME_SEARCH);
					t = new FreeRoamLauncher(act, 0);
				} else {
					act.analyticsQueue.post(DiscoveryAnalyticsRunnable.INSTANCE);
					t = new MainActivityActionTask(act, 1);
				}

				act.checkLocationAndRun(t);
				// The pressed state is cleared right after the hand-off, whichever action was
				// chosen.
				act.journeyButton.setPressed(false);
				act.journeyButton.refresh();
				break;
			}
			default: {
				final MainActivity act = activity;
				final int initialFlag = MainActivity.INITIAL_FLAG;
				// Mode 1 can run later than the mode 0 check, so connectivity is tested again
				// before the store is queried.
				if (CameraPositionUtils.isNetworkAvailable(act)) {
					try {
						act.billingManager.querySkuDetails("just_drive_subscription", "subs", new PurchaseTask(SubscriptionPlan.JUST_DRIVE_MODE, new PurchaseResultHandler(act, 1), 4));
					} catch (Exception ex) {
						final BitmapCache<BitmapKey, Bitmap> cache = FrontendUtils.bitmapCache;
						FrontendUtils.logAndShowError(act.getString(R.string.error_purchase_dialog_failed), act, ex);
					}
				} else {
					act.runOnUiThread(new ChargersWorker(act, 1));
				}
				break;
			}
		}
	}

}

/*
 * Kind 0 binds the latest-news view, loads saved news from the repository and posts it for
 * display, then starts a follow-up task on the main executor. Any other kind shows a no-internet
 * message dialog. A failed load is logged and leaves the list empty, so the display and follow-up
 * tasks still run with nothing to show.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;

import app.common.BitmapCache;
import app.frontend.util.FrontendUtils;
import app.image.BitmapKey;
import logging.Logger;
import app.util.AppUtils;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class NewsLoadTask implements Runnable {
	public final int kind;
	public final MainActivity activity;

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				MainActivity activity = this.activity;
				activity.favouritesList = activity.findViewById(R.id.latestNews);
				activity.favouritesList.setShowSeparator(true);
				// HomeScreenStep kind 1 is posted before loading starts, so it does not wait for
				// the repository.
				activity.runOnUiThread(new HomeScreenStep(activity, 1));
				Logger.info("MainActivity", "Loading saved news ...");
				ArrayList list = new ArrayList();
				try {
					// Copying into a fresh list means a failed load leaves an empty list rather
					// than null for the tasks below.
					list.addAll(activity.main.getRepository().loadRecentNews());
				} catch (Exception e) {
					Logger.exception("MainActivity", "-- Loading news from DB failed!", e);
				}
				activity.runOnUiThread(new ListRefreshTask(activity, list, 1));
				AppUtils utils = new AppUtils();
				// The list object given to the display task is also handed to LocationUpdateTask,
				// together with a new AppUtils.
				activity.main.runOnMainExecutor(new LocationUpdateTask(activity, utils, list, 0));
				return;
			}
			default: {
				Context context = activity;
				Objects.requireNonNull(context);
				BitmapCache<BitmapKey, Bitmap> iconCache = FrontendUtils.iconCache;
				FrontendUtils.showMessageDialog(context.getString(R.string.no_internet), context.getString(R.string.purchase_internet_required), context);
				return;
			}
		}
	}

	public NewsLoadTask(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}

/*
 * Does background work for the main screen, chosen by kind. Kind 0 reads favourite charger ids,
 * loads their charge points and posts a list reset and one row per charger to the UI thread. When
 * a vehicle is selected and a location source exists, it then starts a status worker and polls it
 * eight times. Kind 1 polls every 50 ms, for at most 7.5 seconds, until the billing client is
 * ready and then starts the purchase check; a non-timeout exception is posted to the UI thread
 * instead. Other kinds reset the journey button.
 */
package app.callbacks;

import android.content.Context;

import app.background.ActionRunnable;
import app.background.BindingRunnable;
import app.charger.model.ChargePointEntity;
import app.charger.model.ChargerOperatorEntity;
import charger.model.ChargerStatus;
import app.charger.model.TimestampedRecord;
import app.frontend.util.FrontendUtils;
import app.frontend.util.AppSettings;
import app.listitems.ChargerListRow;
import location.LocationSource;
import logging.Logger;
import app.pipeline.StatusUpdateManager;
import app.tasks.DataRepository;
import app.tasks.MainTask;
import app.worker.StatusesWorker;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.components.listview.WListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class FavouritesLoadTask implements Runnable {
	public final int kind;
	public final MainActivity activity;

	@Override
	public final void run() {
		int kind = this.kind;
		int attempt = 0;
		switch (kind) {
			case 0: {
				MainActivity activity = this.activity;
				DataRepository repository = activity.main.getRepository();
				List list;
				// Ids come either straight from the DAO or from the sequence field of each
				// favourite record, depending on directFavouriteIds.
				if (!activity.directFavouriteIds) {
					List<TimestampedRecord> favourites = repository.database.getFavouriteDao().getAll();
					ArrayList ids = new ArrayList();
					list = ids;
					for (TimestampedRecord record : favourites) {
						ids.add(record.sequence);
					}
				} else {
					list = repository.database.getFavouriteDao().getChargerIds();
				}
				// The list view is only looked up and configured here; clearing it and adding rows
				// both go through runOnUiThread below.
				activity.newsList = (WListView) activity.findViewById(R.id.favourites);
				activity.newsList.setShowSeparator(true);
				try {
					Logger.info("MainActivity", "Loading favourite chargers ...");
					List<ChargePointEntity> chargers = repository.loadChargePoints(list);
					Logger.info("MainActivity", "Ids: "+list);
					// The reset task is posted before any row task, so the empty-message update
					// and removeAllViews come ahead of the rows. It receives the id list, not the
					// loaded chargers.
					activity.runOnUiThread(new ListRefreshTask(activity, list, 0));
					for (ChargePointEntity charger : chargers) {
						ChargerOperatorEntity operator = repository.findOperator(charger);
						Context context = activity.newsList.getContext();
						Main main = activity.main;
						String title = charger.title;
						List<ChargerStatus> placeholders = FrontendUtils.createLoadingPlaceholders(activity.newsList.getContext(), repository, charger.id);
						ChargerListRow row = new ChargerListRow(context, main, operator, placeholders);
						row.setText(title);
						row.refreshView();
						row.setOwnerActivity(activity);
						row.setItemId(charger.id);
						// Each row gets its own remove, refresh and click actions bound to this
						// charger and repository, and the finished row is then posted to the UI
						// thread through MainTask kind 1.
						row.setOnRemoveChargerAction(new UnsafeAction(activity, repository, charger, row, 0));
						row.setOnRefreshStatusAction(new OpenRouteAction(activity, row, repository, charger));
						row.addClickListener(new ItemClickListener(activity, charger, 0));
						activity.runOnUiThread(new MainTask(activity, row, 1));
					}
					// The logged count is the number of ids, which can differ from the number of
					// charge points actually loaded.
					Logger.info("MainActivity", "++ "+list.size()+" Favourite chargers loaded");
					if (AppSettings.getSelectedVehicle(activity.main.getRepository(), activity) != null) {
						StatusesWorker worker = activity.favouritesStatusesWorker;
						// The worker is created once and then reused. On reuse its old listeners
						// are cleared, so the listener added below does not pile up alongside
						// earlier ones.
						if (worker == null) {
							Main main = activity.main;
							activity.favouritesStatusesWorker = StatusesWorker.getInstance(main, AppServices.locationService, StatusUpdateManager.getInstance(main));
						} else {
							worker.clearListeners();
						}
						LocationSource locationSource = AppServices.locationService;
						// Without a location source no update is started and only an error is
						// logged.
						if (locationSource != null) {
							StatusesWorker statuses = activity.favouritesStatusesWorker;
							statuses.locationSource = locationSource;
							statuses.setChargers(chargers);
							activity.favouritesStatusesWorker.startUpdates();
							StatusesWorker statusesForListener = activity.favouritesStatusesWorker;
							ChargeDetailListener callback = new ChargeDetailListener(activity, 1);
							statusesForListener.chargeDetailListeners.add(callback);
							// Request status updates several times, 300 ms apart
							for (; attempt < 8; attempt++) {
								// The loop blocks this thread for about 2.4 seconds (8 × 300 ms).
								// An interrupt cuts short only the current sleep and is swallowed,
								// so the loop carries on.
								activity.favouritesStatusesWorker.performUpdate();
								long delayMs = 300;
								try {
									Thread.sleep(delayMs);
								} catch (InterruptedException e) {
								}
							}
						} else {
							Logger.error("MainActivity", "Location service is null, not refreshing statuses!");
						}
					} else {
						Logger.warn("MainActivity", "Vehicle is not set, not refreshing statuses.");
					}
				} catch (Exception e) {
					// Any exception from loading or building rows skips the remaining rows and the
					// status refresh, and goes to the UI thread through BindingRunnable kind 2.
					activity.runOnUiThread(new BindingRunnable(activity, e, 2));
				}
				return;
			}
			case 1: {
				MainActivity activity = this.activity;
				int defaultZero = MainActivity.DEFAULT_ZERO;
				Objects.requireNonNull(activity);
				Exception error;
				// Wait up to 7.5 seconds for the billing client to become ready
				purchaseCheck: {
					TimeoutException timeout;
					long currentTimeMillis;
					TimeoutException timeoutFailure;
					try {
						if (false) {
							throw (TimeoutException) null;
						}
						// The TimeoutException is created once before polling and thrown by the
						// deadline check, so every timeout ends in the same warning and a return.
						timeout = new TimeoutException();
						currentTimeMillis = System.currentTimeMillis();
					} catch (TimeoutException caught) {
						timeoutFailure = caught;
						Logger.warn("MainActivity", "Timeout reached when checking purchases.");
						return;
					} catch (Exception caught) {
						error = caught;
						break purchaseCheck;
					}
					while (true) {
						try {
							if (false) {
								throw (TimeoutException) null;
							}
							com.android.billingclient.api.b_2 client = activity.billingManager.billingClient;
							// Polling ends as soon as the client exists and a() reports true.
							// checkFeaturePurchased then starts, and nothing else runs here.
							if (client != null && client.a()) {
								activity.billingManager.checkFeaturePurchased(new ResultConsumer(activity, 0));
								return;
							}
						} catch (TimeoutException caught) {
							timeoutFailure = caught;
							Logger.warn("MainActivity", "Timeout reached when checking purchases.");
							return;
						} catch (Exception caught) {
							error = caught;
							break;
						}
						try {
							// A failed sleep is ignored, so polling continues until the client is
							// ready or the deadline passes.
							Thread.sleep(50);
						} catch (Exception e) {
						}
						try {
							// With 50 ms sleeps the deadline allows roughly 150 checks. Once 7500
							// ms have passed since the start, a warning is logged and nothing is
							// posted to the UI.
							if (System.currentTimeMillis() - currentTimeMillis >= 7500) {
								throw timeout;
							}
						} catch (TimeoutException caught) {
							timeoutFailure = caught;
							Logger.warn("MainActivity", "Timeout reached when checking purchases.");
							return;
						} catch (Exception caught) {
							error = caught;
							break;
						}
					}
				}
				// Reached only when a non-timeout exception broke out of polling; it is passed to
				// the UI thread through ActionRunnable kind 2.
				activity.runOnUiThread(new ActionRunnable(activity, error, 2));
				return;
			}
			default:
				MainActivity.resetJourneyButton(activity);
				return;
		}
	}

	public FavouritesLoadTask(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}

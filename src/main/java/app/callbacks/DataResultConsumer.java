/*
 * onResult chooses its job by kind and casts context, data and result to that kind's types. Kind 0
 * filters and stores fetched news, trims the news table and posts the fresh and previous lists to
 * the UI. Kind 1 builds and shows a ChargerRoutingDialog for a charger id. Every other kind posts
 * found chargers to a SelectChargersDialog that is still open. Kind 0 does all its database work
 * on the thread that calls onResult.
 */
package app.callbacks;

import android.view.Window;

import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.background.UiTask;
import app.charger.model.ChargePointEntity;
import app.charger.model.NewsEntity;
import app.charger2.ChargerRoutingDialog;
import app.charger2.SelectChargersDialog;
import util.ResultCallback;
import logging.Logger;
import app.tasks.DataRepository;
import app.tasks.LongFieldComparator;
import routing.GpsPoint;

/**
 * Dispatches on kind: 0 stores fetched news, 1 opens the routing dialog, and any other value fills
 * a charger selection dialog. context and data must have the types cast below, or a
 * ClassCastException follows.
 */
public final class DataResultConsumer implements ResultCallback {
    public final int kind;
    public final Object context;
    public final Object data;

    public DataResultConsumer(Object context, Object data, int kind) {
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.context;
                // data holds the news list shown before this fetch; result holds the newly fetched
                // list.
                List<NewsEntity> existingNews = (List) this.data;
                List<NewsEntity> newNews = (List) result;
                DataRepository repository = mainActivity.services.getRepository();
                // Only fresh items are collected; an item dated in the future has a negative age
                // and passes the filter too.
                ArrayList newsToInsert = new ArrayList();
                for (NewsEntity ne : newNews) {
                    // Keeps only news published within the last 30 days, since 2,592,000 s = 30 ×
                    // 86,400.
                    if ((System.currentTimeMillis() / 1000) - ne.published < 2592000) {
                        newsToInsert.add(ne);
                    }
                }
                Logger.debug("DataRepository", "Saving news: " + newsToInsert);
                // insertAll gets the filtered list, which may be empty.
                repository.database.getNewsDao().insertAll(newsToInsert);
                Logger.debug("DataRepository", "+ news saved");
                DataRepository repository2 = mainActivity.services.getRepository();
                StringBuilder startLog = new StringBuilder("Deleting old news (newsToKeep: ");
                // The logged 4 is a literal and is not read from limit; the two must be changed
                // together.
                startLog.append(4);
                startLog.append(") ...");
                Logger.info("DataRepository", startLog.toString());
                List<NewsEntity> storedNews = repository2.database.getNewsDao().getAll();
                // After sorting, the first four rows are kept and the rest are deleted. With 7
                // rows 3 are deleted; with 4 or fewer, none are.
                Collections.sort(storedNews, LongFieldComparator.INSTANCE);
                int count = 0;
                // limit is clamped to the row count, so the delete loop starts inside the list or
                // not at all.
                int limit = 4;
                if (limit > storedNews.size()) {
                    limit = storedNews.size();
                }
                for (int idx = limit; idx < storedNews.size(); idx++) {
                    repository2.database.getNewsDao().delete(storedNews.get(idx));
                    count++;
                }
                // The list is read again so rows removed above are not counted twice. Anything
                // older than 30 days goes even if it is among the four.
                List<NewsEntity> staleNews = repository2.database.getNewsDao().getAll();
                long now = System.currentTimeMillis() / 1000;
                for (NewsEntity ne : staleNews) {
                    // This test is strictly greater, while the insert test is strictly less. An
                    // item exactly 2,592,000 seconds old is therefore skipped on insert and, if
                    // already stored, kept on this pass.
                    if (now - ne.published > 2592000) {
                        repository2.database.getNewsDao().delete(ne);
                        count++;
                    }
                }
                StringBuilder endLog = new StringBuilder("+ ");
                endLog.append(count);
                endLog.append(" Old news deleted");
                Logger.info("DataRepository", endLog.toString());
                // The list is read after all deletions, so the UI gets what is stored now.
                List<NewsEntity> newsFromDb = mainActivity.services.getRepository().loadRecentNews();
                // The fresh list and the previous one reach the UI thread together.
                mainActivity.runOnUiThread(new UiTask(mainActivity, newsFromDb, existingNews, 1));
                return;
            case 1:
                FreeRoamActivity activity = (FreeRoamActivity) this.context;
                ChargePointEntity charger = (ChargePointEntity) this.data;
                // result is a Long charger id and data a ChargePointEntity; both go to the pending
                // UiTask of kind 2 that the dialog holds.
                Long chargerId = (Long) result;
                ChargerRoutingDialog dialog = new ChargerRoutingDialog(activity);
                // The feature has to be requested before show().
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog gets the activity's application object as mainActivity and the
                // activity as owner before show.
                dialog.mainActivity = activity.app;
                dialog.setOwnerActivity(activity);
                dialog.chargerId = chargerId;
                dialog.pendingAction = new UiTask(activity, chargerId, charger, 2);
                dialog.show();
                return;
            default:
                SelectChargersDialog dialog2 = (SelectChargersDialog) this.context;
                // data is the GpsPoint passed back with the results; result is a Map of found
                // chargers.
                GpsPoint anchor = (GpsPoint) this.data;
                Map chargers = (Map) result;
                // Results arriving after the dialog was dismissed are dropped.
                if (!dialog2.dismissed) {
                    // UiTask kind 3 gets the dialog, chargers and anchor on the owner activity's
                    // UI thread.
                    dialog2.ownerActivity.runOnUiThread(new UiTask(dialog2, chargers, anchor, 3));
                    return;
                }
                return;
        }
    }
}

/*
 * Runs one of seven deferred actions chosen by type, using two untyped operands whose classes
 * depend on that type. The branches start a scheduler, prepare the database, report an error
 * loading favourites, and update a news list row with status reports. Others re-enable the
 * all-chargers map controls, set a dialog's status time text, or run an action unless its dialog
 * was cancelled.
 */
package app.background;

import android.content.Context;
import android.text.Html;
import android.util.Pair;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.database.AppDatabase;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.components.listview.WListView;

import app.charger2.ChargerInfoDialog;
import app.charger2.NearestChargerDialog;
import app.frontend.util.FrontendUtils;
import app.frontend.util.ThreadPools;
import app.listitems.ChargerListRow;
import app.listitems.ClickableTableRow;
import app.tasks.MainTask;
import app.util.AppUtils;
import common.Action;
import scheduling.SchedulerHandle;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * obj1 and obj2 are cast in run according to type, and a mismatched pair raises
 * ClassCastException.
 */
public final class BindingRunnable implements Runnable {
   public final Object obj1;
   public final Object obj2;
   public final int type;

   public BindingRunnable(Object obj1, Object obj2, int type) {
      this.type = type;
      this.obj1 = obj1;
      this.obj2 = obj2;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         SchedulerHandle scheduler = ((ServiceWrapper)this.obj1).scheduler;
         Collections.emptyList();
         scheduler.start();
         return;
      case 1:
         // Gets the database for the context and thread pools and runs MainTask kind 0 with the
         // allowed connector types inside one transaction. databaseReady is set to true only after
         // the transaction call returns.
         AppDatabase database = AppDatabase.getInstance((Context)this.obj1, (ThreadPools)this.obj2);
         List allowedTypes = AppUtils.connectorTypes();
         database.runInTransaction(new MainTask(database, allowedTypes, 0));
         database.databaseReady.setValue(Boolean.valueOf(true));
         return;
      case 2:
         MainActivity mainActivity1 = (MainActivity)this.obj1;
         Exception error = (Exception)this.obj2;
         FrontendUtils.logAndShowError(mainActivity1.getString(R.string.error_loading_favourites), mainActivity1, error);
         return;
      case 3:
         MainActivity mainActivity2 = (MainActivity)this.obj1;
         Pair pair2 = (Pair)this.obj2;
         WListView listView = mainActivity2.newsList;
         // obj2 pairs an item id, stored as a Long, with a list of status reports. The loop takes
         // the first row whose getItemId equals that id, or null if no row does.
         long pairId = ((Long)pair2.first).longValue();
         Iterator oldListItemIterator = listView.items.iterator();

         ClickableTableRow row;
         ClickableTableRow newListItem;
         while(true) {
            if(!oldListItemIterator.hasNext()) {
               newListItem = null;
               break;
            }

            row = (ClickableTableRow)oldListItemIterator.next();
            if(pairId == row.getItemId()) {
               newListItem = row;
               break;
            }
         }

         // The matched row is cast to ChargerListRow, so a match on any other row type throws
         // ClassCastException; an id with no match leaves the list untouched.
         ChargerListRow chargerRow = (ChargerListRow) newListItem;
         if(chargerRow != null) {
            List reports = (List)pair2.second;
            // Non-empty reports replace the row's statuses and clear its busy indicator, while an
            // empty list only clears the statuses and leaves the indicator as it was.
            if(!reports.isEmpty()) {
               chargerRow.setStatuses(reports);
               chargerRow.progress.setBusy(false);
            } else {
               chargerRow.clearStatuses();
            }
         }

         return;
      case 4:
         AllChargersActivity.AllChargersCallback callback = (AllChargersActivity.AllChargersCallback)this.obj1;
         View progressBar = (View)this.obj2;
         // The progress bar is hidden only if it is not already gone; the filter, locate and
         // refresh buttons and map interaction are then unlocked.
         if(View.GONE != progressBar.getVisibility()) {
            progressBar.setVisibility(View.GONE);
         }
         callback.activity.filterButton.setEnabled(true);
         callback.activity.locateButton.setEnabled(true);
         callback.activity.refreshButton.setEnabled(true);
         callback.activity.mapView.setAllowUserInteraction(true);
         // onEnterBackground is called only once the map reports that it is ready.
         if(callback.activity.mapView.isMapReady()) {
            callback.activity.mapView.onEnterBackground();
         }
         return;
      case 5:
         ChargerInfoDialog dialog = (ChargerInfoDialog)this.obj1;
         String statusTimeHtml = (String)this.obj2;
         // obj2 holds HTML, which Html.fromHtml turns into styled text for the status time view.
         dialog.statusTimeText.setText(Html.fromHtml(statusTimeHtml));
         return;
      default:
         NearestChargerDialog dialog2 = (NearestChargerDialog)this.obj1;
         Action action = (Action)this.obj2;
         // The action is skipped when the dialog has been cancelled by the time this runs.
         if(!dialog2.cancelled) {
            action.run();
         }

         return;
      }
   }

}

/*
 * A Runnable with three branches chosen by type. Type 0 rebuilds the main screen's recent
 * destinations list. Type 1 finishes a sync on the settings screen by dismissing its progress
 * dialog and showing a toast. Any other type parses one operator JSON node, inserts it through the
 * synchronizer's DAO and appends it to a shared list. The second constructor fixes type 2 and
 * stores the node in extra and the operators in payload, which is exactly what the default branch
 * reads.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;
import com.brivitro.android.WattsUp.frontend.activities.MainSettingsActivity;

import app.charger.model.ChargerOperatorEntity;
import app.charger.model.DestinationEntity;
import app.charger2.ProgressDialog;
import util.CameraPositionUtils;
import app.frontend.util.FrontendUtils;
import app.listitems.DestinationRow;
import logging.Logger;
import app.sync.BaseSynchronizer;
import app.sync.OperatorSynchronizer;
import app.sync.SyncManager;
import app.tasks.DataRepository;

import java.util.List;

import org.json.JSONObject;

public final class SyncTask implements Runnable {

   public final int type;
   public final Object target;
   public final Object payload;
   public final Object extra;

   public SyncTask(Object target, Object payload, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.payload = payload;
      this.extra = extra;
   }

   public SyncTask(OperatorSynchronizer target, JSONObject node, List<ChargerOperatorEntity> operators) {
      type = 2;
      this.target = target;
      this.extra = node;
      this.payload = operators;
   }

   @Override
   public final void run() {
      switch (type) {
         case 0: {
            MainActivity target = (MainActivity) this.target;
            List<DestinationEntity> destinations = (List<DestinationEntity>) payload;
            DataRepository repository = (DataRepository) extra;

            // Locking the activity keeps the clear-and-rebuild in one step relative to other code
            // that locks it.
            synchronized (target) {
               // Old rows are cleared first, so each call rebuilds the list from the given
               // destinations, and an empty list leaves no row beside the placeholder.
               target.recentDestinationsList.removeAllViews();
               if (destinations.isEmpty()) {
                  target.findViewById(R.id.emptyDestinations).setVisibility(View.VISIBLE);
                  return;
               }

               target.findViewById(R.id.emptyDestinations).setVisibility(View.GONE);

               for (DestinationEntity destination : destinations) {
                  Context context = target.recentDestinationsList.getContext();
                  long customId = destination.id;
                  String destinationName = destination.name;

                  DestinationRow row = new DestinationRow(context);
                  row.setText(destinationName);
                  row.setItemId(customId);
                  // Each row gets a remove action bound to the repository and to the row itself,
                  // and a click listener bound to its own destination.
                  row.setOnRemoveChargerAction(new RemoveChargerPanelAction(target, repository, row));
                  row.setOnItemClick(new LocationClickListener(target, destination));
                  target.recentDestinationsList.addItem(row);
               }
            }
            return;
         }

         case 1: {
            MainSettingsActivity.SettingsFragment target = (MainSettingsActivity.SettingsFragment) this.target;
            ProgressDialog dialog = (ProgressDialog) payload;
            SyncManager sync = (SyncManager) extra;
            // The dialog is dismissed whether the sync completed or was cancelled.
            dialog.dismiss();

            int toastMessage = !sync.cancelled ? R.string.synchronization_complete : R.string.sync_cancelled;
            // The last sync time is recorded only for a sync that was not cancelled.
            if (!sync.cancelled) {
               sync.updateLastSyncTime();
            }

            FrontendUtils.showToastResource(toastMessage, target.activity);
            return;
         }

         default: {
            // Cast to OperatorSynchronizer and used through its BaseSynchronizer DAO.
            BaseSynchronizer target = (OperatorSynchronizer) this.target;
            JSONObject node = (JSONObject) extra;
            List<ChargerOperatorEntity> operators = (List<ChargerOperatorEntity>) payload;

            try {
               // The operator is appended to the list only after both parsing and insertion
               // succeed. A failure logs the node and the exception and adds nothing.
               ChargerOperatorEntity operator = ChargerOperatorEntity.parseJson(node);
               Logger.info("ChargerOperatorSync", "Adding / updating: " + operator);
               target.chargerOperatorDao.insert(operator);
               operators.add(operator);
            } catch (Exception failure) {
               Logger.warn("ChargerOperatorSync", "-- Failed inserting operator, JSON data: " + node);
               Logger.warn("ChargerOperatorSync", "-- Exception: " + CameraPositionUtils.describeException(failure));
            }
         }
      }
   }
}

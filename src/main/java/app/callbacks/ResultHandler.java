/*
 * A result callback dispatched by type. Type 0 reacts to a billing result on the main screen. Type
 * 1 forwards a status pair to a BindingRunnable of type 3 on the UI thread. Any other type applies
 * a selection change in SelectChargersDialog: it replaces the changed model in the adapter,
 * recounts the selected chargers and relabels the close button from that count.
 */
package app.callbacks;

import android.util.Pair;

import com.android.billingclient.api.BillingResult;
import com.brivitro.android.WattsUp.R;
import com.brivitro.android.WattsUp.frontend.activities.MainActivity;

import app.background.BindingRunnable;
import app.charger.ChargerListAdapter;
import app.charger.ChargerModel;
import app.charger2.SelectChargersDialog;
import util.ResultCallback;
import tuples.Triple;
import app.frontend.util.FrontendUtils;
import logging.Logger;

public final class ResultHandler implements ResultCallback {

   public final int type;
   public final Object target;

   public ResultHandler(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onResult(Object result) {
      switch (type) {
         case 0: {
            MainActivity target = (MainActivity) this.target;
            BillingResult billingResult = (BillingResult) result;

            // The response code is read from the result's field a.
            int purchaseResponse = billingResult.a;
            // 0: purchase done, 1: cancelled by the user
            if (purchaseResponse != 0 && 1 != purchaseResponse) {
               // Code 1 passes both tests, so nothing is shown. Any other nonzero code, e.g. 7, is
               // shown in the purchase_failed message as the text "7".
               String errorMessage = target.getString(R.string.error_email);
               FrontendUtils.showErrorDialog(target.getString(R.string.purchase_failed, errorMessage, Integer.toString(purchaseResponse)), target);
            } else if (purchaseResponse == 0) {
               // Visibility 0 is View.VISIBLE. The button shows progress and is disabled while
               // discovery mode is being enabled.
               target.journeyButton.progressBar.setVisibility(0);
               target.journeyButton.setTextSize(14);
               target.journeyButton.setText(R.string.enabling_discovery_mode);
               target.journeyButton.setEnabled(false);
            }

            return;
         }

         case 1: {
            MainActivity target = (MainActivity) this.target;
            Pair result2 = (Pair) result;

            Logger.info("MainActivity", "Updating statuses ...");
            // The pair is handed on unchanged.
            target.runOnUiThread(new BindingRunnable(target, result2, 3));
            return;
         }

         default: {
            SelectChargersDialog target = (SelectChargersDialog) this.target;
            Triple<ChargerModel, Long, Boolean> data = (Triple<ChargerModel, Long, Boolean>) result;
            // A null result changes nothing, not even the button.
            if (data != null) {
               ChargerModel newItem = data.first;
               Long itemId = data.second;
               Boolean selected = data.third;

               Logger.info("SelectChargersDialog", "On select action performed!");

               ChargerListAdapter adapter = target.adapter;
               // Replaces the first model whose chargerId equals itemId. If none matches, the list
               // is left as it was, but the adapter is still notified below.
               if (itemId != null && newItem != null) {
                  for (int i = 0, l = adapter.models.size(); i < l; i++) {
                     ChargerModel item = adapter.models.get(i);
                     if (item != null && itemId.longValue() == item.chargerId) {
                        adapter.models.set(i, newItem);
                        Logger.info("SelectChargerAdapter", "Item successfully set: " + newItem);
                        break;
                     }
                  }
               }

               target.adapter.notifyDataSetChanged();

               // Counted over all models after the replacement, so the new item's selected flag is
               // included.
               int selectedCount = 0;

               for (ChargerModel model : target.adapter.models) {
                  if (model.selected) {
                     selectedCount++;
                  }
               }

               Logger.info("SelectChargersDialog", "Selected count: " + selectedCount);

               // One or more selections sets loading and shows start; zero clears it and shows
               // close.
               if (selectedCount >= 1) {
                  target.loading = true;
                  target.closeButton.setText(R.string.start);
               } else {
                  target.loading = false;
                  target.closeButton.setText(R.string.close);
               }

               // Called after the text is set so the button redraws with the new label.
               target.closeButton.refresh();
            }
         }
      }
   }
}

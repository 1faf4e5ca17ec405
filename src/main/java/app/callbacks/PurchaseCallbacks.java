/*
 * Bundles several callbacks behind one class, where the meaning of target depends on the interface
 * used and, for two of them, on kind. As a purchases listener, kind 0 toasts the purchase list on
 * a test activity; other kinds acknowledge each purchase through the payments helper's billing
 * client, then forward the billing result to the helper's result callback. As a response filter it
 * matches responses by a unit id string, as an action it updates a map screen, and as a result
 * collector it merges response lists. matches and accept ignore kind.
 */
package app.callbacks;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.brivitro.android.WattsUp.frontend.activities.TestActivity2;
import com.brivitro.android.WattsUp.frontend.activities.map.AllChargersActivity;
import com.brivitro.android.WattsUp.frontend.activities.map.FreeRoamActivity;

import common.Action;
import util.ResultCallback;
import billing.AcknowledgeCall;
import billing.AcknowledgeParams;
import billing.AcknowledgeTimeout;
import billing.PurchasesListener;
import billinglog.BillingLogger;
import logging.Logger;
import app.billing.AcknowledgeListener;
import app.billing.PaymentsHelper;
import app.pipeline.ResultCollector;
import app.pipeline.UpdaterResponses;
import app.frontend.util.FrontendUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class PurchaseCallbacks implements PurchasesListener, Action, ResultCollector, UpdaterResponses.ResponseFilter {

    public final int kind;
    public final Object target;

    public PurchaseCallbacks(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public final void onPurchasesChanged(com.android.billingclient.api.c_2 billingResult, List purchases) {
        switch (kind) {
            case 0:
                TestActivity2 activity = (TestActivity2) target;

                int ignored = TestActivity2.DEFAULT_VALUE;

                Objects.requireNonNull(activity);

                FrontendUtils.showToast("Purchased items: " + purchases, activity);
                break;

            default:
                PaymentsHelper helper = (PaymentsHelper) target;

                Objects.requireNonNull(helper);

                Logger.info("PaymentsHelper", "Purchases changed!");

                if (purchases != null) {
                    for (Purchase p : (List<Purchase>) purchases) {
                        JSONObject rawPurchase = p.c;
                        // Reads "token" and falls back to "purchaseToken"; org.json's optString
                        // gives an empty string when neither exists, and that empty token is
                        // caught by the isEmpty branch below.
                        String purchaseToken = rawPurchase.optString("token", rawPurchase.optString("purchaseToken"));

                        Logger.debug("PaymentsHelper", "acknowledgePurchase");

                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                        acknowledgeParams.purchaseToken = purchaseToken;

                        com.android.billingclient.api.b_2 client = helper.billingClient;
                        // Each purchase gets its own listener tied to the helper.
                        AcknowledgeListener callback = new AcknowledgeListener(helper);
                        com.android.billingclient.api.c_2 result = null;

                        // The checks run in order and at most one sets result. When all earlier
                        // checks pass, the acknowledge request is submitted, and result stays null
                        // unless that submission returns null.
                        if (!client.a()) {
                            result = com.android.billingclient.api.e_2.l;
                        } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                            BillingLogger.warn("BillingClient", "Please provide a valid purchase token.");
                            result = com.android.billingclient.api.e_2.i;
                        } else if (!client.k) {
                            result = com.android.billingclient.api.e_2.b;
                        } else if ((Future) client.h(new AcknowledgeCall(client, acknowledgeParams, callback), 30000L, new AcknowledgeTimeout(callback, 0), client.e()) == null) {
                            result = client.g();
                        }

                        // a started asynchronous request reports its result on its own
                        if (result != null) {
                            callback.a(result);
                        }
                    }
                }

                // Runs after every purchase is handled, and also when purchases is null; with no
                // callback set, the billing result is dropped.
                ResultCallback<com.android.billingclient.api.c_2> callback = helper.billingResultCallback;
                if (callback != null) {
                    callback.onResult(billingResult);
                }
                break;
        }
    }

    @Override
    public final boolean matches(UpdaterResponses.Response response) {
        // target must be a String here; a null target or a different unitCpoId never matches.
        String unitCpoId = (String) target;
        return unitCpoId != null && unitCpoId.equals(response.unitCpoId);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                AllChargersActivity activity = (AllChargersActivity) target;

                // Leaves tracking mode: location tracking is switched off, and the locate button
                // is reset, given the current location icon and redrawn before the compass button
                // updates.
                activity.mode = 1;
                activity.mapView.setTrackLocation(false);
                activity.locateButton.reset();
                activity.locateButton.setIconResourceId(FrontendUtils.getLocationIcon(activity));
                activity.locateButton.refresh();
                activity.updateCompassButton();

                break;

            default:
                FreeRoamActivity freeRoamActivity = (FreeRoamActivity) target;

                int none = FreeRoamActivity.INITIAL_ZERO;

                Objects.requireNonNull(freeRoamActivity);

                // Stored in whole seconds; for example 12345678 ms gives 12345.
                freeRoamActivity.lastUpdateSeconds = System.currentTimeMillis() / 1000L;
                freeRoamActivity.refreshChargerIcons();

                break;
        }
    }

    @Override
    public final void accept(UpdaterResponses updaterResponses) {
        UpdaterResponses first = (UpdaterResponses) target;
        UpdaterResponses second = updaterResponses;
        // Appends the incoming responses to the target's list in place; the incoming list itself
        // is not changed.
        first.responses.addAll(second.responses);
    }
}

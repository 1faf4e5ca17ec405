/*
 * Sets a single Buy button as the whole screen, builds a billing client and starts its connection.
 * When setup succeeds, the callback asks for the details of one subscription product and hands the
 * answer to ClickTask kind 6. The client is kept in a field because the setup callback uses it
 * after onCreate has returned.
 */
package com.brivitro.android.WattsUp.frontend.activities;

import android.os.Bundle;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;

import app.background.ClickTask;
import app.callbacks.AppServices;
import app.callbacks.PurchaseCallbacks;
import l1.f_2;
import logging.Logger;

/**
 * Billing test screen: lists the subscription's details and buys it with the button.
 */
public class TestActivity2 extends AppServices {

    public static final int ZERO = 0;
    public static final int DEFAULT_VALUE = 0;

    public Button buyButton;
    public com.android.billingclient.api.b_2 billingClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buyButton = new Button(this);
        buyButton.setText("Buy");
        setContentView(buyButton);
        // PurchaseCallbacks kind 0 receives purchase updates from this client for the life of the
        // activity.
        billingClient = new com.android.billingclient.api.b_2(true, this, new PurchaseCallbacks(this, 0));
        billingClient.d(new l1.c_2() {
            @Override
            public void b(com.android.billingclient.api.c_2 result) {
                // A nonzero result.a is logged and ends the callback, so no product details are
                // requested.
                if (result.a != 0) {
                    Logger.error("TestActivity2", "Billing setup error: " + result.a);
                    return;
                }
                f_2 params = new f_2();
                params.a = "subs";
                // The request names exactly one product id, typed as a subscription by params.a.
                params.b = new ArrayList<>(Collections.singletonList("just_drive_subscription"));
                billingClient.c(params, new ClickTask(TestActivity2.this, 6));
            }

            @Override
            public void a() {
                // Only logged here; nothing is reset or retried on disconnection.
                Logger.info("TestActivity2", "Billing service disconnected");
            }
        });
    }
}

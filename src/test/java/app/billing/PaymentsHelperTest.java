/*
 * Robolectric tests of the billing flow. One asks PaymentsHelper for the subscription before and
 * after a purchase is recorded; the other opens TestActivity2 under the full Main application and
 * taps its buy button. Answers arrive through callbacks, so they are collected in a queue or
 * awaited by polling.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.b_2;
import com.brivitro.android.WattsUp.AppStart;
import com.brivitro.android.WattsUp.frontend.Main;
import com.brivitro.android.WattsUp.frontend.activities.TestActivity2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentsHelperTest {

    /**
     * Runs after each test, even a failing one, so a purchase recorded by testRecordPurchase
     * cannot carry into the next test.
     */
    @After
    public void tearDown() {
        b_2.testClearPurchases();
    }

    @Test
    public void subscriptionCheckAnswersUnpaidUntilAPurchaseIsRecorded() throws Exception {
        // As MainActivity.initBilling and FavouritesLoadTask do at start: make the helper, wait
        // for its client, then ask for the subscription.
        PaymentsHelper helper = new PaymentsHelper(RuntimeEnvironment.getApplication());
        assertTrue(helper.billingClient.a());
        LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        helper.checkFeaturePurchased(answers::add);
        // poll returns null after five seconds without an answer, so a check that never answers
        // fails this assertion instead of hanging.
        assertEquals(Boolean.FALSE, answers.poll(5, TimeUnit.SECONDS));

        // The second check expects TRUE once a purchase exists under this product id; the token's
        // text plays no part in the assertion.
        b_2.testRecordPurchase("just_drive_subscription", "made-up-token");
        helper.checkFeaturePurchased(answers::add);
        assertEquals(Boolean.TRUE, answers.poll(5, TimeUnit.SECONDS));
    }

    /**
     * The method-level Config overrides the class-level plain Application, so the app's own
     * start-up runs for this activity.
     */
    @Test
    @Config(application = Main.class)
    public void theTestScreensBuyButtonLaunchesTheFlowWhichEndsUnpaid() throws Exception {
        TestActivity2 activity = Robolectric.buildActivity(TestActivity2.class).setup().get();
        // The button is bound once the store has listed the subscription.
        assertTrue(AppStart.await(activity.buyButton::hasOnClickListeners));
        activity.buyButton.performClick();
        assertTrue(AppStart.await(() -> "Purchased items: null".equals(ShadowToast.getTextOfLatestToast())));
    }
}

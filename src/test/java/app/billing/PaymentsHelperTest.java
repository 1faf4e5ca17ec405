package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.b_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentsHelperTest {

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
        assertEquals(Boolean.FALSE, answers.poll(5, TimeUnit.SECONDS));

        b_2.testRecordPurchase("just_drive_subscription", "made-up-token");
        helper.checkFeaturePurchased(answers::add);
        assertEquals(Boolean.TRUE, answers.poll(5, TimeUnit.SECONDS));
    }
}

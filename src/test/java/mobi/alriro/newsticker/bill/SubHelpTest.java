/*
 * Follows the subscribed state from an unpaid paywall to a delivered yearly subscription. It then
 * checks that the state survives clearing the static isSUb flag and a fresh store query. The
 * @After method resets both the purchases and the flag.
 */
package mobi.alriro.newsticker.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.SubActivity;

@RunWith(RobolectricTestRunner.class)
public class SubHelpTest {
    @After
    public void forgetPurchases() {
        BillingClient.clearPurchasesForTest();
        SubHelp.isSUb = false;
    }

    @Test
    public void unpaidUntilTheStoreCompletesASubscriptionBoughtOnThePaywall() {
        SubActivity paywall = Robolectric.buildActivity(SubActivity.class).setup().get();
        assertFalse(SubHelp.isSub(paywall));

        // A tap on the yearly plan starts the purchase flow, but only the purchase given below
        // makes the user subscribed.
        paywall.findViewById(R.id.sub_year).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the store stand-in's purchase flow ends cancelled", SubHelp.isSub(paywall));

        BillingClient.givePurchaseForTest(BillingClient.SkuType.SUBS,
                new Purchase("collagemaker_subscribe_year", "token", Purchase.PurchaseState.PURCHASED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SubHelp.isSub(paywall));
        // Once subscribed, the paywall shows its pl_emoji view.
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.pl_emoji).getVisibility());

        // With the in-memory flag cleared, isSub must still answer true from what was stored.
        SubHelp.isSUb = false;
        assertTrue("stored, it stays in force", SubHelp.isSub(paywall));
        SubHelp.setSub(NewGoogleBillingUtil.getInstance().queryPurchasesSubs(paywall), paywall);
        assertTrue("the store still reports it", SubHelp.isSub(paywall));
    }
}

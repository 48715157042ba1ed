package mobi.alriro.newsticker.bill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubHelpTest {
    @After
    public void forgetPurchases() {
        BillingClient.clearPurchasesForTest();
        SubHelp.isSUb = false;
    }

    @Test
    public void unpaidUntilASubscriptionPurchaseReachesIt() {
        final Activity paywall = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(SubHelp.isSub(paywall));

        NewGoogleBillingUtil billing = NewGoogleBillingUtil.getInstance()
                .addOnGoogleBillingListener(paywall, new OnGoogleBillingListener() {
                    @Override
                    public boolean onPurchaseSuccess(Purchase purchase, boolean isSelf) {
                        if (isSelf) SubHelp.setSub(purchase, paywall);
                        return false;
                    }
                }).build(paywall);
        shadowOf(Looper.getMainLooper()).idle();
        billing.purchaseSubs(paywall, "collagemaker_subscribe_year");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the store stand-in's purchase flow ends cancelled", SubHelp.isSub(paywall));

        BillingClient.givePurchaseForTest(BillingClient.SkuType.SUBS,
                new Purchase("collagemaker_subscribe_year", "token", Purchase.PurchaseState.PURCHASED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SubHelp.isSub(paywall));

        SubHelp.isSUb = false;
        assertTrue("stored, it stays in force", SubHelp.isSub(paywall));
        SubHelp.setSub(billing.queryPurchasesSubs(paywall), paywall);
        assertTrue(SubHelp.isSub(paywall));
    }
}

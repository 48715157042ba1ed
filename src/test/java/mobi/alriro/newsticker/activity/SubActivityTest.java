/*
 * Drives the subscription paywall activity under Robolectric. One test checks its labels, the taps
 * that leave the user unpaid, and the terms page; the other completes a subscription purchase and
 * carries the paywall's result back into the home screen. Purchases reach the billing client
 * through its test hook and are delivered only once the main looper is idled. The @After method
 * clears those purchases and the static subscribed flag, because both outlive a single activity.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import xyz.eltenor.oiujagemaiuy.CollageHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    @Test
    public void showsCarouselAndPricesBuyingAnswersUnpaidTermsOpenAndClose() {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();

        assertEquals("YouCollage Pro", ((TextView) sub.findViewById(R.id.tv_title)).getText().toString());
        // Each plan button must contain the price string held by the billing helpers, so a price
        // change there needs no change here.
        assertTrue(((TextView) sub.findViewById(R.id.tv_btn_2)).getText().toString().contains(SubHelp.YearPrice));
        assertTrue(((TextView) sub.findViewById(R.id.tv_btn_3)).getText().toString().contains(SubHelp.MonthPrice));
        assertTrue(((TextView) sub.findViewById(R.id.tv_btn_4)).getText().toString().contains(StickerBuyHelp.oneTimePrice));
        assertTrue(sub.findViewById(R.id.banner).isShown());

        // Tapping both plans with no purchase delivered must leave the user unpaid, the paywall
        // open and its result still RESULT_CANCELED.
        sub.findViewById(R.id.sub_year).performClick();
        sub.findViewById(R.id.sub_perpetual).performClick();
        assertFalse(SubHelp.isSub(sub));
        assertFalse(sub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());

        sub.findViewById(R.id.terms).performClick();
        Intent terms = shadowOf(sub).getNextStartedActivity();
        assertEquals(SubTermsActivity.class.getName(), terms.getComponent().getClassName());
        // The terms page is built from the very intent the paywall started, so any extras it
        // carries reach the page.
        SubTermsActivity page = Robolectric.buildActivity(SubTermsActivity.class, terms).setup().get();
        assertEquals("YouCollage Pro", ((TextView) page.findViewById(R.id.terms_title)).getText().toString());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPaidSubscriptionThanksThenTheHomeHidesItsProButton() {
        CollageHomeActivity home = Robolectric.buildActivity(CollageHomeActivity.class).setup().get();
        home.findViewById(xyz.eltenor.oiujagemaiuy.R.id.pro).performClick();
        // The paywall is opened from the home's pro button, so the request code passed back below
        // is the one the home itself used.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, request.intent).setup().get();

        BillingClient.givePurchaseForTest(BillingClient.SkuType.SUBS,
                new Purchase("collagemaker_subscribe_year", "token", Purchase.PurchaseState.PURCHASED));
        // Idling the main looper delivers the purchase update; until then no thanks dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.findViewById(mobi.alriro.lib.res.R.id.fl_close).performClick();
        assertFalse(thanks.isShowing());
        // Closing the thanks dialog is what finishes the paywall after a paid purchase.
        assertTrue(sub.isFinishing());

        // Hands the paywall's result code and intent to the home as the framework would, and the
        // home then hides its pro button.
        home.onActivityResult(request.requestCode, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        assertEquals(View.GONE, home.findViewById(xyz.eltenor.oiujagemaiuy.R.id.pro).getVisibility());
    }

    @After
    public void forgetPurchases() {
        // Both the purchases and isSUb are static, so they are reset to keep the next test unpaid.
        BillingClient.clearPurchasesForTest();
        SubHelp.isSUb = false;
    }
}

/*
 * Checks when a sticker pack unlocks; getshow returning true means the pack is still locked. One
 * test hands a purchase list straight to ishidead. The other goes through the in-app purchase
 * flow, then has the billing client deliver a purchase.
 */
package mobi.alriro.newsticker.bill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mobi.alriro.newsticker.materials.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerBuyHelpTest {
    @Test
    public void aPaidPackStaysLockedUntilItsPurchaseIsBought() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StickerBuyHelp.getshow(context, Sticker.LIFE.getBuyKey()));

        // Only the PURCHASED entry may unlock its pack; the PENDING entry must leave LIFE locked.
        StickerBuyHelp.ishidead(Arrays.asList(
                new Purchase(Sticker.LIFE.getBuyKey(), "t1", Purchase.PurchaseState.PENDING),
                new Purchase(Sticker.LOVE.getBuyKey(), "t2", Purchase.PurchaseState.PURCHASED)), context);
        assertTrue("a pending purchase unlocks nothing", StickerBuyHelp.getshow(context, Sticker.LIFE.getBuyKey()));
        assertFalse(StickerBuyHelp.getshow(context, Sticker.LOVE.getBuyKey()));
    }

    @Test
    public void aPackBoughtThroughBillingIsUnlockedAtOnce() {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts a purchase flow for the flowers pack. Idling the looper lets that flow end
        // without a purchase, so the pack stays locked.
        NewGoogleBillingUtil.getInstance().build(picker).purchaseInApp(picker, Sticker.FLOWERS.getBuyKey());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the store stand-in's purchase flow ends cancelled", StickerBuyHelp.getshow(picker, Sticker.FLOWERS.getBuyKey()));

        BillingClient.givePurchaseForTest(BillingClient.SkuType.INAPP,
                new Purchase(Sticker.FLOWERS.getBuyKey(), "t3", Purchase.PurchaseState.PURCHASED));
        shadowOf(Looper.getMainLooper()).idle();
        // The delivered INAPP purchase unlocks the pack with no further call from the test.
        assertFalse(StickerBuyHelp.getshow(picker, Sticker.FLOWERS.getBuyKey()));
        // Removes the injected purchase so that later tests begin with none.
        BillingClient.clearPurchasesForTest();
    }
}

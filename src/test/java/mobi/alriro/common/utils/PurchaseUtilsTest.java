/*
 * Checks that a sticker-pack purchase never turns on the ad-free state. Only a purchase whose
 * product id comes from PurchaseUtils.getProductId makes both hasPurchase and isBuyAd answer true.
 * The first assertion needs isBuyAd to be false before anything is recorded.
 */
package mobi.alriro.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import mobi.alriro.newsticker.bill.StickerBuyHelp;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUtilsTest {
    @Test
    public void onlyTheRemoveAdsPurchaseMakesTheAppAdFree() {
        assertFalse(PurchaseUtils.isBuyAd());
        Purchase pack = new Purchase(StickerBuyHelp.Lovekey, "t1", Purchase.PurchaseState.PURCHASED);
        PurchaseUtils.recordPurchase(pack);
        // Both purchases are in the PURCHASED state, so the differing hasPurchase answers come
        // from their product id or token, not from the state.
        assertFalse(PurchaseUtils.hasPurchase(Collections.singletonList(pack)));
        assertFalse(PurchaseUtils.isBuyAd());

        Purchase removeAds = new Purchase(PurchaseUtils.getProductId(), "t2", Purchase.PurchaseState.PURCHASED);
        assertTrue(PurchaseUtils.hasPurchase(Collections.singletonList(removeAds)));
        PurchaseUtils.recordPurchase(removeAds);
        assertTrue(PurchaseUtils.isBuyAd());
    }
}

package mobi.alriro.newsticker.bill;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickerBuyHelpTest {
    @Test
    public void aPaidPackStaysLockedUntilItsPurchaseIsBought() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StickerBuyHelp.getshow(context, StickerBuyHelp.StickerBuykey));

        StickerBuyHelp.ishidead(Arrays.asList(
                new Purchase(StickerBuyHelp.StickerBuykey, "t1", Purchase.PurchaseState.PENDING),
                new Purchase(StickerBuyHelp.Lovekey, "t2", Purchase.PurchaseState.PURCHASED)), context);
        assertTrue("a pending purchase unlocks nothing", StickerBuyHelp.getshow(context, StickerBuyHelp.StickerBuykey));
        assertFalse(StickerBuyHelp.getshow(context, StickerBuyHelp.Lovekey));
    }
}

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

import mobi.alriro.newsticker.materials.Sticker;

@RunWith(RobolectricTestRunner.class)
public class StickerBuyHelpTest {
    @Test
    public void aPaidPackStaysLockedUntilItsPurchaseIsBought() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(StickerBuyHelp.getshow(context, Sticker.LIFE.getBuyKey()));

        StickerBuyHelp.ishidead(Arrays.asList(
                new Purchase(Sticker.LIFE.getBuyKey(), "t1", Purchase.PurchaseState.PENDING),
                new Purchase(Sticker.LOVE.getBuyKey(), "t2", Purchase.PurchaseState.PURCHASED)), context);
        assertTrue("a pending purchase unlocks nothing", StickerBuyHelp.getshow(context, Sticker.LIFE.getBuyKey()));
        assertFalse(StickerBuyHelp.getshow(context, Sticker.LOVE.getBuyKey()));
    }
}

package mobi.alriro.newsticker.bill;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.List;

import midatix.github.com.base_libs.Utils.PreferenceUtil;

/**
 * The Pro state: an active subscription (stored as the store last reported it), or the one-time
 * Pro product. The prices start at the ones the paywall's strings hold, until the store tells them.
 */
public class SubHelp {
    private static final String FILE = "subscription";
    private static final String KEY = "subscribed";

    /** Set for this run once a subscription is known. */
    public static boolean isSUb;
    public static String YearPrice = "7.99";
    public static String MonthPrice = "1.99";

    public static boolean isSub(Context context) {
        return isSUb || (Boolean) PreferenceUtil.get(context, FILE, KEY, false)
                || !StickerBuyHelp.getshow(context, StickerBuyHelp.CollageMakerOneTime)
                || !StickerBuyHelp.getshow(context, StickerBuyHelp.OneTime);
    }

    /** Stores a subscription that has just been bought. */
    public static void setSub(Purchase purchase, Context context) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        isSUb = true;
        PreferenceUtil.put(context, FILE, KEY, true);
    }

    /** Stores whether the store's subscriptions hold an active one; null (not connected) keeps the stored state. */
    public static void setSub(List<Purchase> subscriptions, Context context) {
        if (subscriptions == null) return;
        boolean active = false;
        for (Purchase purchase : subscriptions) {
            active |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        }
        isSUb = active;
        PreferenceUtil.put(context, FILE, KEY, active);
    }
}

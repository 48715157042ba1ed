package mobi.alriro.common.utils;

import com.android.billingclient.api.Purchase;

import java.util.List;

import midatix.github.com.base_libs.Utils.PreferenceUtil;
import mobi.alriro.common.application.FotoCollageApplication;

/**
 * The remove-ads product: whether it was bought, kept in the ISBUY_AD flag.
 */
public class PurchaseUtils {
    private static final String PRODUCT_ID = "collagemaker_remove_ads";

    public static String getProductId() {
        return PRODUCT_ID;
    }

    /** Whether the purchases hold the bought remove-ads product. */
    public static boolean hasPurchase(List<Purchase> purchases) {
        if (purchases == null) return false;
        for (Purchase purchase : purchases) {
            if (isBought(purchase)) return true;
        }
        return false;
    }

    private static boolean isBought(Purchase purchase) {
        return PRODUCT_ID.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }

    /** Stores a just-made purchase of the remove-ads product; other products are not this class's. */
    public static void recordPurchase(Purchase purchase) {
        if (!isBought(purchase)) return;
        PreferenceUtil.putBoolean(FotoCollageApplication.context, PreferenceUtil.Key.ISBUY_AD, true);
        FotoCollageApplication.showAd = false;
    }

    public static boolean isBuyAd() {
        return PreferenceUtil.getBoolean(FotoCollageApplication.context, PreferenceUtil.Key.ISBUY_AD, false);
    }
}

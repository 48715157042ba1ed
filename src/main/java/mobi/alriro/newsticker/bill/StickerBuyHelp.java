package mobi.alriro.newsticker.bill;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.List;

import midatix.github.com.base_libs.Utils.PreferenceUtil;

/**
 * The in-app products: the paid sticker and brush packs and the one-time Pro product of each
 * flavour, and which of them were bought (stored as the store reported them).
 */
public class StickerBuyHelp {
    private static final String FILE = "bought_products";

    public static final String NeonBuykey = "sticker_fantasyneon";
    public static final String StickerBuykey = "sticker_life";
    public static final String Easterkey = "sticker_easter";
    public static final String Flowerkey = "sticker_flowers";
    public static final String Lovekey = "sticker_love";
    public static final String Halloween = "sticker_halloween";
    public static final String Funnyface = "sticker_funnyface";
    public static final String Yummy = "sticker_yummy";
    public static final String Love3 = "sticker_love3";
    public static final String Strangestory = "sticker_strange";
    public static final String Xmasfonts = "sticker_xmasfont";
    public static final String Brush_Tatoo = "brush_tatoo";
    public static final String Brush_Wing = "brush_wing";
    public static final String CollageMakerOneTime = "collagemaker_onetime";
    public static final String OneTime = "fotocollage_onetime";

    /** The one-time Pro price, as the paywall's string holds it until the store tells it. */
    public static String oneTimePrice = "21.99";

    static List<String> productIds() {
        return Arrays.asList(NeonBuykey, StickerBuykey, Easterkey, Flowerkey, Lovekey, Halloween, Funnyface,
                Yummy, Love3, Strangestory, Xmasfonts, Brush_Tatoo, Brush_Wing, CollageMakerOneTime, OneTime);
    }

    /** Whether the product is still locked: not bought. */
    public static boolean getshow(Context context, String buyKey) {
        return !(Boolean) PreferenceUtil.get(context, FILE, buyKey, false);
    }

    /** Stores the bought products of the store's in-app purchases; null (not connected) stores nothing. */
    public static void ishidead(List<Purchase> purchases, Context context) {
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PreferenceUtil.put(context, FILE, purchase.getSku(), true);
            }
        }
    }
}

package mobi.alriro.newsticker.bill;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.debug.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import mobi.alriro.common.utils.PurchaseUtils;
import mobi.alriro.common.widget.newbgview.BgBackground;

/**
 * The app's one billing connection. Each page registers one listener; the results of the
 * connection, the product query and the purchases go to every page's listener, marked isSelf
 * for the page they belong to. A bought product is stored at once (StickerBuyHelp), whichever
 * page bought it.
 */
public class NewGoogleBillingUtil {
    private static final NewGoogleBillingUtil INSTANCE = new NewGoogleBillingUtil();
    private static final List<String> SUBS = Arrays.asList("collagemaker_subscribe_year",
            "collagemaker_subscribe_month", "fotocollage_subscribe_year", "fotocollage_subscribe_month");

    private final Map<Activity, OnGoogleBillingListener> listeners = new WeakHashMap<>();
    private BillingClient client;
    /** The page that connected or started the last purchase. */
    private Activity current;

    public static NewGoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isReady() {
        return INSTANCE.client != null && INSTANCE.client.isReady();
    }

    public NewGoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        listeners.put(activity, listener);
        return this;
    }

    /** Connects, or when connected already, tells the page the connection again. */
    public NewGoogleBillingUtil build(Activity activity) {
        current = activity;
        if (client == null) {
            client = new BillingClient(new BillingClient.Listener() {
                @Override
                public void onSetupFinished(boolean connected) {
                    if (connected) onConnected();
                }

                @Override
                public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                    onPurchases(responseCode, purchases);
                }
            });
            client.startConnection();
        } else if (client.isReady()) {
            onConnected();
        }
        return this;
    }

    private interface Call {
        void on(OnGoogleBillingListener listener, boolean isSelf);
    }

    /** Tells every page's listener, marking the current page's. */
    private void tell(Call call) {
        for (Map.Entry<Activity, OnGoogleBillingListener> e : new ArrayList<>(listeners.entrySet())) {
            call.on(e.getValue(), e.getKey() == current);
        }
    }

    private void onConnected() {
        tell((listener, isSelf) -> listener.onSetupSuccess(isSelf));
        recheck(BillingClient.SkuType.INAPP);
        recheck(BillingClient.SkuType.SUBS);
        List<String> inApp = new ArrayList<>(StickerBuyHelp.productIds());
        inApp.add(PurchaseUtils.getProductId());
        for (BgBackground background : BgBackground.values()) {
            if (background.isPurchasable()) inApp.add(background.getBuyKey());
        }
        querySkuDetails(BillingClient.SkuType.INAPP, inApp);
        querySkuDetails(BillingClient.SkuType.SUBS, SUBS);
    }

    private void recheck(String skuType) {
        for (Purchase purchase : client.queryPurchases(skuType)) {
            tell((listener, isSelf) -> listener.onRecheck(skuType, purchase, isSelf));
        }
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        client.querySkuDetails(skuType, skus, new BillingClient.SkuDetailsListener() {
            @Override
            public void onSkuDetails(String type, List<SkuDetails> details) {
                tell((listener, isSelf) -> listener.onQuerySuccess(type, details, isSelf));
            }
        });
    }

    private void onPurchases(int responseCode, List<Purchase> purchases) {
        if (responseCode != BillingClient.OK || purchases == null) {
            Logger.log("purchase ended: " + responseCode);
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            if (!purchase.isAcknowledged()) client.acknowledgePurchase(purchase);
            StickerBuyHelp.ishidead(Collections.singletonList(purchase), current);
            tell((listener, isSelf) -> listener.onPurchaseSuccess(purchase, isSelf));
        }
    }

    /** The owned in-app purchases; null before the connection is made. */
    public List<Purchase> queryPurchasesInApp(Activity activity) {
        return isReady() ? client.queryPurchases(BillingClient.SkuType.INAPP) : null;
    }

    /** The owned subscriptions; null before the connection is made. */
    public List<Purchase> queryPurchasesSubs(Activity activity) {
        return isReady() ? client.queryPurchases(BillingClient.SkuType.SUBS) : null;
    }

    public void purchaseInApp(Activity activity, String productId) {
        purchase(activity, productId, BillingClient.SkuType.INAPP);
    }

    public void purchaseSubs(Activity activity, String productId) {
        purchase(activity, productId, BillingClient.SkuType.SUBS);
    }

    private void purchase(Activity activity, String productId, String skuType) {
        if (!isReady()) {
            Logger.log("billing not connected: " + productId);
            return;
        }
        current = activity;
        client.launchBillingFlow(activity, productId, skuType);
    }
}

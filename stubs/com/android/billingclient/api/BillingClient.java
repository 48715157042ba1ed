// Stand-in for Play Billing's client, in the small shape NewGoogleBillingUtil needs. There is no
// store here: it answers unpaid. It owns no purchases, lists no products, and every purchase flow
// ends cancelled. Only a test's own call (givePurchaseForTest) gives it a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public interface Listener {
        void onSetupFinished(boolean connected);

        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface SkuDetailsListener {
        void onSkuDetails(String skuType, List<SkuDetails> details);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();
    private static final List<BillingClient> CLIENTS = new ArrayList<>();

    private final Listener listener;
    private boolean ready;

    public BillingClient(Listener listener) {
        this.listener = listener;
    }

    /** For tests only: the store completes a purchase of the given type, as after a purchase flow. */
    public static void givePurchaseForTest(String skuType, final Purchase purchase) {
        owned(skuType).add(purchase);
        for (final BillingClient client : new ArrayList<>(CLIENTS)) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    client.listener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
                }
            });
        }
    }

    /** For tests only: the store forgets every purchase. */
    public static void clearPurchasesForTest() {
        OWNED.clear();
    }

    private static List<Purchase> owned(String skuType) {
        List<Purchase> list = OWNED.get(skuType);
        if (list == null) {
            list = new ArrayList<>();
            OWNED.put(skuType, list);
        }
        return list;
    }

    public void startConnection() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (!CLIENTS.contains(BillingClient.this)) CLIENTS.add(BillingClient.this);
                listener.onSetupFinished(true);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(owned(skuType));
    }

    public void querySkuDetails(final String skuType, List<String> skus, final SkuDetailsListener detailsListener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetails(skuType, new ArrayList<SkuDetails>());
            }
        });
    }

    public void launchBillingFlow(Activity activity, String sku, String skuType) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(USER_CANCELED, null);
            }
        });
    }

    public void acknowledgePurchase(Purchase purchase) {
        purchase.acknowledge();
    }
}

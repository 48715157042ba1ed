package mobi.alriro.newsticker.bill;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Billing callbacks of NewGoogleBillingUtil; a page overrides the ones it needs. isSelf is true
 * when the result belongs to the page that registered the listener (the page that connected,
 * or that started the purchase).
 */
public abstract class OnGoogleBillingListener {

    public void onSetupSuccess(boolean isSelf) {
    }

    /** The products of one type (BillingClient.SkuType) with their prices. */
    public void onQuerySuccess(String skuType, List<SkuDetails> list, boolean isSelf) {
    }

    /** One owned purchase found on connecting; true asks for nothing more here. */
    public boolean onRecheck(String skuType, Purchase purchase, boolean isSelf) {
        return false;
    }

    /** A purchase that has just been made. */
    public boolean onPurchaseSuccess(Purchase purchase, boolean isSelf) {
        return false;
    }
}

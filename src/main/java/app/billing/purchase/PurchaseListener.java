package app.billing.purchase;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Receives the store's products loaded by BillingManager.queryPurchases.
 */
public interface PurchaseListener {
    /**
     * The products of the app; an empty list when they could not be loaded.
     */
    void onPurchasesLoaded(List<? extends SkuDetails> skuDetailsList);
}

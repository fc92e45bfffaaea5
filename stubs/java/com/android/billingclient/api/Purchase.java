/*
 * Stand-in for com.android.billingclient.api.Purchase (Play Billing Library 1.x), which no package
 * registry serves here: one owned product.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * An owned product.
 */
public class Purchase {
    private final String sku;

    /**
     * Only the product id; the real one also has purchase token, order id and signature.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The answer of BillingClient.queryPurchases.
     */
    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchaseList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchaseList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchaseList;
        }
    }
}

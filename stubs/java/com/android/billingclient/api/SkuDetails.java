/*
 * Stand-in for com.android.billingclient.api.SkuDetails (Play Billing Library 1.x), which no
 * package registry serves here: the details of one product.
 */
package com.android.billingclient.api;

/**
 * Product id and price of a store product.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    /**
     * Only id and price; the real one also has title and description.
     */
    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The formatted price with its currency, e.g. "75,00 ₽".
     */
    public String getPrice() {
        return price;
    }
}

/*
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library 1.x).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /**
     * The result of a purchase flow; purchases is null unless the response is OK.
     */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}

/*
 * Wraps a BillingManager so the express purchase can be passed around as one object and started
 * later.
 */
package app.core.common.billing;

import app.billing.purchase.BillingManager;

/**
 * The purchase of express mode, launched at once when the manager is connected, or handed to
 * BillingManager.launchPurchase to be launched once it is.
 */
public class PurchaseRequest {
    public BillingManager billingManager;

    public PurchaseRequest(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    /**
     * Starts the store's purchase flow of express mode.
     */
    public void launch() {
        // Goes through the manager's request queue, so calling launch before the connection is up
        // still waits for it.
        billingManager.initiatePurchaseFlow(BillingManager.SKU_EXPRESS);
    }
}

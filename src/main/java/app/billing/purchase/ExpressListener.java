package app.billing.purchase;

/**
 * Told by BillingManager about the express mode purchase.
 */
public interface ExpressListener {
    /**
     * Express mode is bought or was already owned.
     */
    void onExpressActivated();

    /**
     * The express mode purchase failed.
     */
    void onExpressReset();
}

package app.billing.purchase;

/**
 * Told by BillingManager about the dark theme purchase.
 */
public interface ThemeListener {
    /**
     * The dark theme (theme index 1) is bought or was already owned.
     */
    void onThemeSelected(int index);

    /**
     * The dark theme purchase failed.
     */
    void onThemeReset();
}

/*
 * Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library 1.x), which no
 * package registry serves here. There is no Play Store behind it, so it answers unpaid: the store
 * lists the app's products, queryPurchases returns no purchase, and every purchase flow ends with
 * USER_CANCELED (nothing can be paid). Only a test's own call to recordTestPurchase makes a product
 * owned. Listeners are called on the main thread, as with the real library.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Connection to the store: product details, owned purchases and the purchase flow.
 */
public class BillingClient {

    /**
     * Response codes of the billing calls.
     */
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    /**
     * Product types.
     */
    public @interface SkuType {
        /**
         * Only INAPP here; the real SkuType also has SUBS, for which sells() answers false.
         */
        String INAPP = "inapp";
    }

    /**
     * The store's product list: the app's two one-time (INAPP) products and their prices.
     */
    private static final Map<String, String> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("ru.lanviza.dark_theme", "75,00\u00a0\u20bd");
        PRICES.put("ru.lanviza.express", "149,00\u00a0\u20bd");
    }

    /**
     * Products owned by the account; only recordTestPurchase adds to it.
     */
    private static final Set<String> OWNED = Collections.synchronizedSet(new LinkedHashSet<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored; the real builder needs it to bind the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * TEST ONLY: records that the account owns the product, as if it had been bought earlier.
     * Nothing in the app calls it; a test calls it to set up a paid state.
     */
    public static void recordTestPurchase(String sku) {
        OWNED.add(sku);
    }

    /**
     * TEST ONLY: forgets the purchases recorded by recordTestPurchase.
     */
    public static void clearTestPurchases() {
        OWNED.clear();
    }

    /**
     * Connects to the store; the listener is told the result on the main thread.
     */
    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds and onBillingServiceDisconnected is never called, unlike the real
        // client, which can report BILLING_UNAVAILABLE or lose the service.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Looks up the details of the given products of the given type (unknown ones are left out).
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (sells(sku, params.getSkuType())) {
                details.add(new SkuDetails(sku, PRICES.get(sku)));
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    /**
     * Starts the purchase flow of a product. The result reaches the PurchasesUpdatedListener: an
     * owned product gives ITEM_ALREADY_OWNED, an unknown one ITEM_UNAVAILABLE, and any other
     * USER_CANCELED, since nothing can be paid here.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        int response;
        if (!sells(params.getSku(), params.getSkuType())) {
            response = BillingResponse.ITEM_UNAVAILABLE;
        } else if (OWNED.contains(params.getSku())) {
            response = BillingResponse.ITEM_ALREADY_OWNED;
        } else {
            // No purchase screen opens here; the activity argument is ignored.
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
            return BillingResponse.OK;
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(response, null));
        return response;
    }

    /**
     * The owned purchases of the given type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (OWNED) {
            for (String sku : OWNED) {
                if (sells(sku, skuType)) {
                    purchases.add(new Purchase(sku));
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /**
     * True if the store has the product as the given type.
     */
    private static boolean sells(String sku, String skuType) {
        return SkuType.INAPP.equals(skuType) && PRICES.containsKey(sku);
    }

    /**
     * Builds a client with its purchase listener.
     */
    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here, whereas the real build() throws
         * IllegalArgumentException without one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

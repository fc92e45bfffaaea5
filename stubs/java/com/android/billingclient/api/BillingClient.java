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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection to the store: product details, owned purchases and the purchase flow.
 */
public class BillingClient {

    /**
     * Response codes of the billing calls.
     */
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Product types.
     */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * The store's product list: the app's two one-time products, as JSON of the Play product
     * details.
     */
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();

    static {
        CATALOGUE.put("ru.lanviza.dark_theme", "{\"productId\":\"ru.lanviza.dark_theme\",\"type\":\"inapp\","
                + "\"price\":\"75,00\u00a0\u20bd\",\"price_amount_micros\":75000000,\"price_currency_code\":\"RUB\","
                + "\"title\":\"Тёмная тема\",\"description\":\"Тёмная тема оформления\"}");
        CATALOGUE.put("ru.lanviza.express", "{\"productId\":\"ru.lanviza.express\",\"type\":\"inapp\","
                + "\"price\":\"149,00\u00a0\u20bd\",\"price_amount_micros\":149000000,\"price_currency_code\":\"RUB\","
                + "\"title\":\"Экспресс-режим\",\"description\":\"Адаптивная тренировка по всем вопросам\"}");
    }

    /**
     * Purchases owned by the account; only recordTestPurchase adds to it.
     */
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * TEST ONLY: records that the account owns the product, as if it had been bought earlier.
     * Nothing in the app calls it; a test calls it to set up a paid state.
     */
    public static void recordTestPurchase(String sku) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "TEST." + sku);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseToken", "test-token-" + sku);
            OWNED.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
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
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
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
        try {
            for (String sku : params.getSkusList()) {
                String json = CATALOGUE.get(sku);
                if (json != null && new JSONObject(json).optString("type").equals(params.getSkuType())) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (JSONException e) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.ERROR, null));
            return;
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
        if (!CATALOGUE.containsKey(params.getSku())) {
            response = BillingResponse.ITEM_UNAVAILABLE;
        } else if (owns(params.getSku())) {
            response = BillingResponse.ITEM_ALREADY_OWNED;
        } else {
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
            for (Purchase purchase : OWNED) {
                if (SkuType.INAPP.equals(skuType) && CATALOGUE.containsKey(purchase.getSku())) {
                    purchases.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    private static boolean owns(String sku) {
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.getSku().equals(sku)) {
                    return true;
                }
            }
        }
        return false;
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

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}

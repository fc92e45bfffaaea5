/*
 * Wraps one BillingClient for two in-app products. The constructor opens the connection. Every
 * request goes through executeServiceRequest, which runs it at once or parks it in pendingRequests
 * until setup reports OK. Purchase results return through onPurchasesUpdated, and owned products
 * pass into recordPurchase, which writes the preference flags and calls the matching listener.
 * Failures choose their listener by pendingSku. Flags are only ever set here, never cleared, and
 * endConnection drops whatever is still queued.
 */
package app.billing.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.AppPreferences;
import app.core.common.billing.PurchaseRequest;

/**
 * Talks to the store for the app's two products, the dark theme and express mode: loads their
 * details, starts their purchase flows and records what the account owns in AppPreferences
 * (dark_theme_donation, express_unlocked), telling the listeners given to it. Requests made before
 * the store connection is up are run once it is.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Product ids sent to the store and compared in recordPurchase, onPurchasesUpdated and
     * DonateExpressObserver; a purchase under any other id is ignored.
     */
    public static final String SKU_DARK_THEME = "ru.lanviza.dark_theme";
    public static final String SKU_EXPRESS = "ru.lanviza.express";

    public Activity activity;
    public ThemeListener themeListener;
    public ExpressListener expressListener;
    public PurchaseListener purchaseListener;
    public BillingClient billingClient;
    /**
     * True while the store connection is up.
     */
    public boolean connected;
    /**
     * Requests waiting for the connection, run in the order they were added; if setup reports an
     * error they stay here, and only an OK setup result runs them.
     */
    public List<Runnable> pendingRequests = new ArrayList<>();
    /**
     * The product of the last purchase flow started.
     */
    public String pendingSku;

    /**
     * Connects to the store at once. The listeners may be null.
     */
    public BillingManager(Activity activity, ThemeListener themeListener, ExpressListener expressListener,
                          PurchaseListener purchaseListener) {
        this.activity = activity;
        this.themeListener = themeListener;
        this.expressListener = expressListener;
        this.purchaseListener = purchaseListener;
        // Registering this object as the listener routes every purchase result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    Log.w(TAG, "Billing setup failed: " + responseCode);
                    return;
                }
                // connected is set before draining, so a request issued while draining runs at
                // once instead of joining the list; the copy lets the list be cleared before any
                // request runs, so none runs twice.
                connected = true;
                List<Runnable> requests = new ArrayList<>(pendingRequests);
                pendingRequests.clear();
                for (Runnable request : requests) {
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // From here on, new requests are queued until the setup callback reports OK again.
                connected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable request) {
        if (connected) {
            request.run();
        } else {
            pendingRequests.add(request);
        }
    }

    /**
     * Re-reads the owned products and records them.
     */
    public void refreshPurchases() {
        executeServiceRequest(() -> {
            // The synchronous query returns what the account owns; each owned product is recorded,
            // and one already recorded is simply written and reported again.
            Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            // On an error code or a null list nothing is recorded and the stored flags keep their
            // values.
            if (result.getResponseCode() != BillingClient.BillingResponse.OK || result.getPurchasesList() == null) {
                Log.w(TAG, "queryPurchases failed: " + result.getResponseCode());
                return;
            }
            for (Purchase purchase : result.getPurchasesList()) {
                recordPurchase(purchase.getSku());
            }
        });
    }

    /**
     * Records the owned products, then loads the details of the app's products and hands them to
     * the PurchaseListener.
     */
    public void queryPurchases() {
        // The owned-products request is queued first, so with a connection already up the flags
        // are written before the details request starts.
        refreshPurchases();
        executeServiceRequest(() -> billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList(SKU_DARK_THEME, SKU_EXPRESS))
                        .setType(BillingClient.SkuType.INAPP)
                        .build(),
                (responseCode, skuDetailsList) -> {
                    // A failed load or a null list reaches the listener as an empty list, so it
                    // never gets null; with no listener the result is dropped.
                    if (purchaseListener != null) {
                        purchaseListener.onPurchasesLoaded(responseCode == BillingClient.BillingResponse.OK
                                && skuDetailsList != null ? skuDetailsList : Collections.emptyList());
                    }
                }));
    }

    /**
     * Starts the purchase flow of the dark theme.
     */
    public void queryProductDetails() {
        initiatePurchaseFlow(SKU_DARK_THEME);
    }

    /**
     * Runs the purchase request once connected.
     */
    public void launchPurchase(PurchaseRequest purchaseRequest) {
        // The request waits in this manager's queue; its launch goes through initiatePurchaseFlow,
        // which by then is connected and starts the flow directly.
        executeServiceRequest(purchaseRequest::launch);
    }

    /**
     * Starts the store's purchase flow of a product; the result comes to onPurchasesUpdated.
     */
    public void initiatePurchaseFlow(String sku) {
        executeServiceRequest(() -> {
            // pendingSku is set only when the flow actually starts; a second flow started before
            // the first result arrives overwrites it, so a failure is then reported for the later
            // product.
            pendingSku = sku;
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setSku(sku)
                    .setType(BillingClient.SkuType.INAPP)
                    .build());
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK code with a null list is not recorded here; it falls through to the last branch
        // and is handled as a failure.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                recordPurchase(purchase.getSku());
            }
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // Re-reading the owned products records the product and calls its listener, as a
            // successful purchase would.
            refreshPurchases();
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.i(TAG, "Purchase of " + pendingSku + " canceled");
        } else {
            Log.w(TAG, "Purchase of " + pendingSku + " failed: " + responseCode);
            // The reset goes to the listener of pendingSku; with no flow started yet pendingSku is
            // null and no listener is called.
            if (SKU_DARK_THEME.equals(pendingSku) && themeListener != null) {
                themeListener.onThemeReset();
            } else if (SKU_EXPRESS.equals(pendingSku) && expressListener != null) {
                expressListener.onExpressReset();
            }
        }
    }

    /**
     * Records an owned product in the preferences and tells its listener.
     */
    private void recordPurchase(String sku) {
        if (SKU_DARK_THEME.equals(sku)) {
            AppPreferences.INSTANCE.setDarkThemeDonation(activity, 1);
            if (themeListener != null) {
                themeListener.onThemeSelected(1);
            }
        } else if (SKU_EXPRESS.equals(sku)) {
            AppPreferences.INSTANCE.setExpressUnlocked(activity, true);
            if (expressListener != null) {
                expressListener.onExpressActivated();
            }
        }
    }

    /**
     * Closes the store connection; requests not yet run are dropped.
     */
    public void endConnection() {
        // Clearing connected makes later requests queue instead of running on the ended client.
        connected = false;
        pendingRequests.clear();
        billingClient.endConnection();
    }
}

/*
 * Holds the SKU list for the purchase screen in LiveData, so it outlives configuration changes;
 * onPurchasesLoaded writes it and the activity observes it.
 */
package ru.lanviza.pddtickets.v2.activities.donate;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.billing.purchase.PurchaseListener;

public class DonateViewModel extends ViewModel implements PurchaseListener {
    public MutableLiveData<List<? extends SkuDetails>> items = new MutableLiveData<>();


    @Override
    public void onPurchasesLoaded(List<? extends SkuDetails> purchaseHistoryRecordList) {
        // setValue must run on the main thread; observers receive the list as given, even when it
        // is null or empty.
        items.setValue(purchaseHistoryRecordList);
    }

    public MutableLiveData<List<? extends SkuDetails>> getItems() {
        return items;
    }
}

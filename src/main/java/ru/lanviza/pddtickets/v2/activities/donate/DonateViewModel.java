package ru.lanviza.pddtickets.v2.activities.donate;

import a.a.b.C;
import a.a.b.r;

import c.a.a.a.F;

import java.util.List;

import app.billing.purchase.PurchaseListener;

/**
 * Relays purchase results to DonateActivity's observer through items.
 */
public class DonateViewModel extends C implements PurchaseListener {
    public r<List<? extends F>> items = new r<>();


    @Override
    public void onPurchasesLoaded(List<? extends F> purchaseHistoryRecordList) {
        items.setValue(purchaseHistoryRecordList);
    }

    public r<List<? extends F>> getItems() {
        return items;
    }
}

package ru.lanviza.pddtickets.v2.activities.donateexpress

import a.a.b.C
import a.a.b.r
import app.billing.purchase.PurchaseListener
import c.a.a.a.F

class DonateExpressViewModel : C(), PurchaseListener {

    val skuDetails: r<List<F>> = r()

    override fun onPurchasesLoaded(skuDetailsList: List<F>) {
        // Each load replaces the whole list, empty lists included.
        skuDetails.setValue(skuDetailsList)
    }
}

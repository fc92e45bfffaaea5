/*
 * Stores each SKU list sent to the purchase listener callback in LiveData, which the activity
 * observes. The list outlives the activity's configuration changes.
 */
package ru.lanviza.pddtickets.v2.activities.donateexpress

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import app.billing.purchase.PurchaseListener
import com.android.billingclient.api.SkuDetails

class DonateExpressViewModel : ViewModel(), PurchaseListener {

    val skuDetails: MutableLiveData<List<SkuDetails>> = MutableLiveData()

    override fun onPurchasesLoaded(skuDetailsList: List<SkuDetails>) {
        skuDetails.setValue(skuDetailsList)
    }
}

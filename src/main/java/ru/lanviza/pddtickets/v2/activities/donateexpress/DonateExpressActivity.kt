/*
 * Shows the express purchase screen. On create it sets up the toolbar, gets a view model whose SKU
 * list is observed by a DonateExpressObserver, and builds a BillingManager with that view model
 * before querying purchases. A click sends a PurchaseRequest through the manager. Express
 * activation or reset closes the screen, and destroy ends the billing connection.
 */
package ru.lanviza.pddtickets.v2.activities.donateexpress

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.core.AppUtils
import app.core.BaseActivity
import app.billing.purchase.BillingManager
import app.billing.purchase.ExpressListener
import app.core.common.billing.PurchaseRequest
import app.donateexpress.DonateExpressObserver
import ru.lanviza.pddtickets.R

class DonateExpressActivity : BaseActivity(), View.OnClickListener, ExpressListener {

    lateinit var viewModel: DonateExpressViewModel
    var presenter: BillingManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inapp_express)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        viewModel = ViewModelProviders.of(this).get(DonateExpressViewModel::class.java).apply {
            skuDetails.observe(this@DonateExpressActivity, DonateExpressObserver(this@DonateExpressActivity))
        }

        // This must come after viewModel is assigned, because the view model is passed to the
        // manager.
        presenter = BillingManager(this, null, this, viewModel)
        presenter?.queryPurchases()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where onCreate never created the manager.
        presenter?.endConnection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                // This returns false even after finishing, so the event is reported as not
                // handled.
                false
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.trackScreen(this, "Инапы: экспресс", null)
    }

    override fun onClick(v: View?) {
        presenter?.let {
            val purchaseRequest = PurchaseRequest(it)
            // Launch right away when connected, otherwise let the manager run it once connected
            when {
                it.connected -> purchaseRequest.launch()
                else -> it.launchPurchase(purchaseRequest)
            }
        }
        // The event is logged on every click, even when presenter is null and no request is made.
        AppUtils.logEvent(this, "buy_express", null)
    }

    override fun onExpressActivated() {
        // The activated and reset callbacks both close the screen in the same way.
        this.finish()
    }

    override fun onExpressReset() {
        this.finish()
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DonateExpressActivity::class.java)
            context.startActivity(intent)
        }
    }
}

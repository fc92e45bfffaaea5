/*
 * Reacts to each new list of loaded products by switching DonateExpressActivity between its
 * loading, content and error layouts, and sets the purchase button's label and click handler when
 * the product is found.
 */
package app.donateexpress;

import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.billing.purchase.BillingManager;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.donateexpress.DonateExpressActivity;

/**
 * Shows the express mode product on DonateExpressActivity: the content with the price on the
 * purchase button (whose clicks go to the activity) when the product is among the loaded ones,
 * the error layout otherwise.
 */
public class DonateExpressObserver implements Observer<List<SkuDetails>> {
    public DonateExpressActivity activity;

    public DonateExpressObserver(DonateExpressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<SkuDetails> skuDetailsList) {
        // Views are looked up again on every change, so the activity's layout must contain all
        // four ids.
        View contentLayout = activity.findViewById(R.id.layout_content);
        View loadingLayout = activity.findViewById(R.id.layout_loading);
        View errorLayout = activity.findViewById(R.id.layout_error);
        Button purchaseButton = activity.findViewById(R.id.purchaseExpressButton);

        // The loading layout is hidden in every outcome, found or not.
        loadingLayout.setVisibility(View.GONE);
        if (skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                // The first matching product wins, and the early return skips the error branch
                // below.
                if (details.getSku().equals(BillingManager.SKU_EXPRESS)) {
                    errorLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    // The price text comes from the store already formatted with its currency.
                    purchaseButton.setText("Активировать за " + details.getPrice());
                    purchaseButton.setOnClickListener(activity);
                    return;
                }
            }
        }
        // Reached for a null list, an empty list or a list without express mode.
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }
}

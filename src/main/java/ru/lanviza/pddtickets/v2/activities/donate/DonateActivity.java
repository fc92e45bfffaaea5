/*
 * Shows a purchase screen for one in-app item and switches between loading, error and content
 * layouts. onCreate wires the toolbar and views and observes the view model's SKU list. It then
 * creates a BillingManager with this activity as theme listener and the view model as a further
 * argument, and starts a purchase query. The purchase button triggers a product-details query,
 * either theme callback closes the screen, and onDestroy ends the billing connection.
 */
package ru.lanviza.pddtickets.v2.activities.donate;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.billingclient.api.SkuDetails;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.billing.purchase.BillingManager;
import app.billing.purchase.ThemeListener;

import ru.lanviza.pddtickets.R;

public class DonateActivity extends BaseActivity implements View.OnClickListener,ThemeListener {

    public BillingManager billingManager;
    public NestedScrollView contentLayout;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public Button purchaseButton;
    public DonateViewModel viewModel;

    public static void start(Context context) {
        Intent starter = new Intent(context, DonateActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts the billing flow through a product-details query and logs a buy event.
            case R.id.purchaseThemeButton:
                billingManager.queryProductDetails();
                AppUtils.logEvent(this, "buy_theme", null);
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp);

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        contentLayout = findViewById(R.id.layout_content);
        loadingLayout = findViewById(R.id.layout_loading);
        errorLayout = findViewById(R.id.layout_error);
        purchaseButton = findViewById(R.id.purchaseThemeButton);

        viewModel = ViewModelProviders.of(this).get(DonateViewModel.class);
        viewModel.getItems().observe(this, donations -> {
            // A null or empty list means there is nothing to offer, so the error layout is shown.
            if (donations != null && donations.size() > 0) {
                // The button stays hidden until the expected SKU is found in the list.
                purchaseButton.setVisibility(View.GONE);
                purchaseButton.setOnClickListener(DonateActivity.this);
                // Each non-matching item switches to the error layout, but a later match overrides
                // that and breaks out. For example, [other, target] ends with the content shown
                // and [other] ends with the error.
                for (SkuDetails d : donations) {
                    if (d.getSku().equals("ru.lanviza.dark_theme")) {
                        loadingLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        purchaseButton.setVisibility(View.VISIBLE);
                        // The label is the fixed text followed by the SKU's formatted price.
                        purchaseButton.setText("Активировать за " + d.getPrice());
                        break;
                    }
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        });

        // The view model implements PurchaseListener, and its onPurchasesLoaded sets the list
        // observed above.
        billingManager = new BillingManager(this, this,null, viewModel);
        billingManager.queryPurchases();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        billingManager.endConnection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; false is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.trackScreen(this, "Инапы", null);
    }

    @Override
    public void onThemeSelected(int index) {
        // A theme change or a theme reset both end this screen.
        finish();
    }

    @Override
    public void onThemeReset() {
        finish();
    }
}

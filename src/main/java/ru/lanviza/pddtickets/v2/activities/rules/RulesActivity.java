/*
 * Shows the traffic-rules groups as a list and opens an article for the tapped item. onCreate must
 * call viewModel.load before observing getRules(), because getRules returns null until load has
 * run. The observer switches between the progress container and the list as the resource status
 * changes. On success it builds a RulesAdapter and registers this activity as the click listener.
 * A null group list or an ERROR status closes the screen.
 */
package ru.lanviza.pddtickets.v2.activities.rules;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.device.archive.DeviceType;
import app.rules.adapter.RulesAdapter;
import app.data.model.Ticket;
import app.data.model.TicketGroup;

import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.rulesarticle.RulesArticleActivity;

public class RulesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Builds an explicit intent with no extras, so the list always starts from a fresh load.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RulesActivity.class);
        context.startActivity(starter);
    }

    public FrameLayout progressBarContainer;
    public ListView listView;

    public RulesViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rules);

        setScreenLocked(false);
        setNightMode(false);

        // ViewModelProviders returns the same RulesViewModel after a configuration change.
        // RulesViewModel.load then keeps its existing LiveData instead of querying the repository
        // again.
        viewModel = ViewModelProviders.of(this).get(RulesViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = findViewById(R.id.list_view);
        progressBarContainer = findViewById(R.id.progress_bar_container);

        // Has to run before getRules().observe, since the LiveData field is still null until this
        // call assigns it.
        viewModel.load(this);
        viewModel.getRules().observe(this, resource -> {

            // A null resource carries no status, so the observer ignores it and leaves both views
            // as they are.
            if (null == resource) {
                return;
            }

            switch (resource.status) {

                case LOADING:
                    listView.setVisibility(View.GONE);
                    progressBarContainer.setVisibility(View.VISIBLE);

                    break;

                case SUCCESS:
                    final List<TicketGroup> groups = resource.data;
                    listView.setVisibility(View.VISIBLE);
                    progressBarContainer.setVisibility(View.GONE);

                    // A SUCCESS with null data is handled like a failure: a toast is shown and the
                    // activity finishes.
                    if (null == groups) {
                        Toast.makeText(this, "Не удалось отобразить правила дорожного движения", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        RulesAdapter adapter = new RulesAdapter(this, groups);

                        listView.setAdapter(adapter);
                        // The listener is set only once an adapter exists, because onItemClick
                        // casts listView.getAdapter() to RulesAdapter.
                        listView.setOnItemClickListener(this);

                        if (AppUtils.deviceType(this) == DeviceType.TABLET_7 || AppUtils.deviceType(this) == DeviceType.TABLET_10) {
                            // The padding is half of what AppUtils.screenWidthDp returns above 552, then passed
                            // through AppUtils.dpToPx. For example, 800 gives (800 - 552) / 2 = 124. Below 552
                            // the half is negative.
                            int listPadding = AppUtils.dpToPx(this, (AppUtils.screenWidthDp(this) - 552) / 2);
                            listView.setPadding(listPadding, 0, listPadding, 0);
                            // Without clipping, rows scroll through the side padding. The
                            // scrollbar style draws the bar at the view's edge rather than inside
                            // the padding.
                            listView.setClipToPadding(false);
                            listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
                        }
                    }

                    break;

                case ERROR:
                    finish();

                    break;
            }
        });

        // savedInstanceState is non-null when the activity is recreated, for example after a
        // rotation, so the screen is tracked only on first creation.
        if (null == savedInstanceState) {
            AppUtils.trackScreen(this, "ПДД", null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The item is cast to Ticket, so a different item type at this position would throw
        // ClassCastException.
        Ticket rule = (Ticket) ((RulesAdapter) listView.getAdapter()).getItem(position);

        AppUtils.trackScreen(this, rule.title, null);
        AppUtils.logSelectContent(this, rule.title, Integer.toString(rule.id));

        // rule.id becomes the "arg_article_id" extra that RulesArticleActivity reads.
        RulesArticleActivity.start(this, rule.id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return false;
    }
}

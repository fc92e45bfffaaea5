/*
 * Shows two training-mode tabs, one by tickets and one by topics, in a tab strip bound to a pager.
 * onCreate reads which tab to open from the launching intent's extra keyed by
 * Scenario.scenarioArg, sets up the toolbar and views, and has the view model load its data. Only
 * after that does it build the tabs, because setupTabs needs viewPager, tabLayout and startTab to
 * be set first. The view model is obtained through ViewModelProviders, so one created earlier for
 * this activity is reused.
 */
package ru.lanviza.pddtickets.v2.activities.trainingmodes;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.test.scenario.TicketsScenarioFragment;
import app.test.scenario.TopicsScenarioFragment;
import app.ui.adapter.FragmentListPagerAdapter;

import ru.lanviza.pddtickets.R;

public class TrainingModesActivity extends BaseActivity {

  public TabLayout tabLayout;
  public ViewPager viewPager;
  public TrainingModesViewModel viewModel;

  // 1 - by tickets, 2 - by topics
  public int startTab = 1;

  /**
   * Launches the screen without the scenario extra, so onCreate falls back to 1 and the tickets
   * tab opens.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, TrainingModesActivity.class);
    context.startActivity(intent);
  }

  /**
   * Fragments and titles are appended in matching order, so page 0 is tickets and page 1 is
   * topics. The pager gets its adapter before setupWithViewPager, so the tabs can take their
   * titles from it.
   */
  public void setupTabs() {
    final FragmentListPagerAdapter fragmentAdapter =
      new FragmentListPagerAdapter(getSupportFragmentManager());

    TicketsScenarioFragment ticketsFragment = new TicketsScenarioFragment();
    String ticketsTitle = getString(R.string.by_tickets);
    fragmentAdapter.fragments.add(ticketsFragment);
    fragmentAdapter.titles.add(ticketsTitle);
    TopicsScenarioFragment topicsFragment = new TopicsScenarioFragment();
    String topicsTitle = getString(R.string.by_topics);
    fragmentAdapter.fragments.add(topicsFragment);
    fragmentAdapter.titles.add(topicsTitle);

    viewPager.setAdapter(fragmentAdapter);
    tabLayout.setupWithViewPager(viewPager);

    // Maps startTab 1 to page 0 and 2 to page 1; any other value matches no case and leaves the
    // pager on its default page.
    switch (startTab) {
      case 1:
        viewPager.setCurrentItem(0);
        break;
      case 2:
        viewPager.setCurrentItem(1);
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scenario);
    Intent intent = getIntent();
    if (intent != null) {
      // Falls back to 1, the tickets tab, when the extra is absent.
      this.startTab = intent.getIntExtra(Scenario.scenarioArg, 1);
    }
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    viewPager = findViewById(R.id.view_pager);
    tabLayout = findViewById(R.id.tabs);

    viewModel = ViewModelProviders.of(this).get(TrainingModesViewModel.class);
    viewModel.loadData(this);

    setupTabs();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    // Returns false even after finishing on the home button, so the event is not reported as
    // consumed.
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    AppUtils.trackScreen(this, "Билеты/Темы", null);
  }

  public static class Scenario {
    public static String scenarioArg = "arg_scenario";
  }
}

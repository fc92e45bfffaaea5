/*
 * Runs one quiz session on screen for a scenario picked by an integer intent extra: 1 ticket, 2
 * topic, 3 exam, 4 hardest, 5 marathon, 6 mistakes, 8 express, 9 favorites. The static start
 * methods build that intent. On first creation, onCreate asks TestViewModel to load the scenario's
 * questions and watches the loading LiveData until it succeeds. After a configuration change it
 * reuses the questions the view model already holds. showQuestions then builds the pager, tabs and
 * timer views. Later navigation, timer ticks, results and the wrong-block count arrive as LiveData
 * from the view model, while onPause and onResume pause and resume its timer.
 */
package ru.lanviza.pddtickets.v2.activities.test;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.core.StatisticKey;
import app.ui.adapter.QuestionPagerAdapter;
import app.ui.dialog.WrongAnswersDialog;
import app.data.repo.Resource;
import app.quiz.core.main.screen.test.TestAnsweredObserver;
import app.test.timer.TestResultObserver;
import app.model.test.Question;
import app.ui.tab.TabAdapter;

import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.other.SmoothRecyclingTabLayout;
import ru.lanviza.pddtickets.views.TestViewPager;

public class TestActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys read back in onCreate; only the ones that a given start method puts are
     * set, and the rest fall back to the defaults given there.
     */
    public static final String SCENARIO_EXTRA_KEY = "scenario";
    public static final String TICKET_NUMBER_EXTRA_KEY = "ticket_number";
    public static final String TOPIC_ID_EXTRA_KEY = "topic_id";
    public static final String TOPIC_LIMIT_EXTRA_KEY = "topic_limit";
    public static final String TOPIC_OFFSET_EXTRA_KEY = "topic_offset";
    public static final String QUESTIONS_COUNT_EXTRA_KEY = "questions_count";
    /**
     * Result codes compared against resultCode in onActivityResult, not against requestCode.
     */
    private static final int NEXT_TICKET_RESULT_CODE = 1001;
    private static final int SHOW_ANSWERS_RESULT_CODE = 1002;
    private static final int RESTART_RESULT_CODE = 1003;

    /**
     * Obtained through ViewModelProviders, so it outlives activity recreation and keeps the
     * question list and timer between instances.
     */
    public TestViewModel viewModel;
    public TextView titleView;
    public LinearLayout contentLayout;
    public LinearLayout emptyLayout;
    public LinearLayout loadingLayout;
    public TextView emptyLabel;
    public TextView timerView;
    public FrameLayout timerContainer;
    public ProgressBar timerProgress;
    public TestViewPager viewPager;
    public SmoothRecyclingTabLayout tabLayout;
    public QuestionPagerAdapter pagerAdapter;
    /**
     * Ticket number used by the next-ticket result; it stays 1 for every scenario except tickets.
     */
    public int currentTicket = 1;
    /**
     * Both flags go to QuestionPagerAdapter, and highlightAnswers also goes to the tabs; only the
     * exam turns them off, both on first load and on recreation.
     */
    public boolean highlightAnswers = true;
    public boolean hintAvailable = true;

    public static TestViewModel getViewModel(TestActivity activity) {
        return activity.viewModel;
    }

    public static void startExam(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 3);
        context.startActivity(intent);
    }

    public static void startTicket(Context context, int ticket) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 1);
        intent.putExtra(TICKET_NUMBER_EXTRA_KEY, ticket);
        context.startActivity(intent);
    }

    public static void startTopic(Context context, int topic, int limit, int offset) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 2);
        intent.putExtra(TOPIC_ID_EXTRA_KEY, topic);
        intent.putExtra(TOPIC_LIMIT_EXTRA_KEY, limit);
        intent.putExtra(TOPIC_OFFSET_EXTRA_KEY, offset);
        context.startActivity(intent);
    }

    public static void startExpress(Context context, int questionsCount) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 8);
        intent.putExtra(QUESTIONS_COUNT_EXTRA_KEY, questionsCount);
        context.startActivity(intent);
    }

    public static void startHardest(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 4);
        context.startActivity(intent);
    }

    public static void startFavorites(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 9);
        context.startActivity(intent);
    }

    public static void startMarathon(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 5);
        context.startActivity(intent);
    }

    public static void startMistakes(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra(SCENARIO_EXTRA_KEY, 6);
        context.startActivity(intent);
    }

    /**
     * Passes the wrong count to the dialog under "wrong_count". It then refreshes both adapters so
     * the pager and tabs re-read the view model's question list, which applyWrongBlocks may have
     * extended in place.
     */
    public void showAdditionalQuestionsDialog(int wrongCount) {
        WrongAnswersDialog dialog = new WrongAnswersDialog();

        Bundle args = new Bundle();
        args.putInt("wrong_count", wrongCount);

        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "ExamAdditionalQuestionsDialog");
        refreshAdapters();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode decides the branch and requestCode is ignored; an unknown code does
        // nothing.
        switch (resultCode) {
            case RESULT_CANCELED:
                finish();
                break;
            case NEXT_TICKET_RESULT_CODE: {
                // finish comes first and the new ticket is started from the same context. For
                // example, ticket 39 opens ticket 40, while ticket 40 just closes.
                finish();
                // continue with the next ticket
                if (currentTicket < 40)
                    startTicket(this, currentTicket + 1);
            }
            break;
            case SHOW_ANSWERS_RESULT_CODE:
                // Switches to review mode: free swiping, coloured and clickable tabs, and no timer
                // text.
                viewPager.setSwipeable(true);
                ((TabAdapter) tabLayout.getAdapter()).colored = true;
                ((TabAdapter) tabLayout.getAdapter()).clickable = true;
                tabLayout.getAdapter().notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                timerView.setVisibility(View.GONE);
                break;
            case RESTART_RESULT_CODE:
                // restart the activity with the same intent
                finish();
                // getIntent still carries the original scenario extras, so the same scenario loads
                // again with fresh data.
                startActivity(getIntent());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        setFeatureEnabled(false);
        // Must run before the branch below, which checks whether this view model already has
        // questions from an earlier instance.
        viewModel = ViewModelProviders.of(this).get(TestViewModel.class);

        // Analytics defaults, used as they are when the scenario switch leaves them unchanged;
        // params stays "0" except for tickets and topics.
        String screenName = TestActivity.class.getSimpleName();

        String eventName = "Test";
        String params = "0";
        HashMap<StatisticKey, String> ticketParams = new HashMap<>();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar title stays blank because titleView shows the ticket and question numbers
        // instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        titleView = findViewById(R.id.custom_title);

        contentLayout = findViewById(R.id.test_content);
        emptyLayout = findViewById(R.id.test_empty);
        loadingLayout = findViewById(R.id.test_loading);
        emptyLabel = findViewById(R.id.empty_label);
        timerView = findViewById(R.id.timer);
        timerContainer = findViewById(R.id.timerContainer);
        timerProgress = findViewById(R.id.timerProgressBar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.sliding_tabs);

        List<Question> questions = viewModel.getQuestions();
        // Null questions means a first load rather than a recreation, because the success observer
        // below is what stores them.
        if (questions == null) {
            Intent intent = getIntent();
            if (intent != null) {
                // A missing scenario extra gives Integer.MIN_VALUE, which reaches the default case
                // and finishes the activity.
                int scenario = intent.getIntExtra(SCENARIO_EXTRA_KEY, Integer.MIN_VALUE);

                viewModel.setScenario(scenario);

                switch (scenario) {
                    case 6: {
                        viewModel.loadMistakes(this);
                        screenName = getString(R.string.my_mistakes);
                        eventName = "Scenario mistakes";
                        break;
                    }
                    case 8: {
                        // Without the extra, express asks for 800 questions.
                        int questionsCount = intent.getIntExtra(QUESTIONS_COUNT_EXTRA_KEY, 800);
                        viewModel.loadExpress(this, questionsCount);
                        AppUtils.unlockAchievement(this, 1);
                        screenName = getString(R.string.express);
                        eventName = "Scenario express";
                        break;
                    }
                    case 3: {
                        // The exam hides right-answer highlighting and hints, so the pager adapter
                        // is built without them in showQuestions.
                        highlightAnswers = false;
                        hintAvailable = false;

                        viewModel.loadExam(this);
                        screenName = getString(R.string.exam);
                        eventName = "Scenario exam";
                        break;
                    }
                    case 9: {
                        viewModel.loadFavorites(this);
                        screenName = getString(R.string.bookmarked);
                        eventName = "Scenario favorites";
                        break;
                    }
                    case 4: {
                        viewModel.loadHard(this);
                        screenName = getString(R.string.hardest);
                        eventName = "Scenario hard";
                        break;
                    }
                    case 5: {
                        viewModel.loadMarathon(this);
                        screenName = getString(R.string.marathon);
                        eventName = "Scenario marathon";
                        break;
                    }
                    case 1: {
                        currentTicket = intent.getIntExtra(TICKET_NUMBER_EXTRA_KEY, 1);
                        viewModel.loadTicket(this, currentTicket);
                        screenName = getString(R.string.ticket);
                        // The ticket number is also stored in the analytics params and in the
                        // screen-tracking map.
                        params = Integer.toString(currentTicket);
                        ticketParams.put(StatisticKey.TICKET_NUMBER, Integer.toString(currentTicket));
                        eventName = "Scenario ticket";
                        break;
                    }
                    case 2: {
                        int topicId = intent.getIntExtra(TOPIC_ID_EXTRA_KEY, 0);
                        int limit = intent.getIntExtra(TOPIC_LIMIT_EXTRA_KEY, 800);
                        int offset = intent.getIntExtra(TOPIC_OFFSET_EXTRA_KEY, 0);

                        viewModel.loadTopic(this, topicId, limit, offset);
                        screenName = getString(R.string.topic);
                        // Topic 5 with offset 0 logs "5 (full)", and any non-zero offset logs "5
                        // (part)".
                        params = offset == 0 ? topicId + " (full)" : topicId + " (part)";
                        ticketParams.put(StatisticKey.TOPIC_ID, Integer.toString(topicId));
                        eventName = "Scenario topic";
                        break;
                    }
                    default: {
                        finish();
                    }
                }
            } else finish();

            viewModel.getQuestionsLive().observe(this, resource -> {

                // LOADING shows only the spinner; any other status, or SUCCESS with null data,
                // leaves the layouts unchanged.
                if (resource.status == Resource.Status.LOADING) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                }

                if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
                    // After the data is stored, the observer detaches and the LiveData is cleared.
                    // From then on, a recreated activity takes the else branch and skips the load.
                    viewModel.setQuestions(resource.data);
                    viewModel.getQuestionsLive().removeObservers(this);
                    viewModel.setQuestionsLive(null);
                    showQuestions(viewModel.getQuestions());
                }
            });

        } else {
            // The activity fields start fresh on recreation, so the exam's restrictions are
            // applied again from the view model's scenario.
            if (viewModel.getScenario() == 3) {
                highlightAnswers = false;
                hintAvailable = false;
            }
            // The ticket number is an activity field too; "next ticket" reads it.
            currentTicket = getIntent().getIntExtra(TICKET_NUMBER_EXTRA_KEY, 1);
            showQuestions(viewModel.getQuestions());
        }

        // Both observers receive this activity and react to what the view model posts: the result
        // bundle on finish, and the wrong-block count after applyWrongBlocks.
        viewModel.getResultData().observe(this, new TestResultObserver(this));

        viewModel.getWrongBlocksCount().observe(this, new TestAnsweredObserver(this));

        // Tracks the screen only on a fresh start, not when the activity is restored from saved
        // state.
        if (savedInstanceState == null) {
            AppUtils.trackScreen(this, screenName, ticketParams);
            AppUtils.logSelectContent(this, eventName, params);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, yet the method still returns false for every item.
        if (item.getItemId() == android.R.id.home)
            finish();
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same error-rate label as in showQuestions, here for the newly selected page. For
        // example, ratio 0.25 gives round(0.75 * 100) = 75.
        if (viewModel.getScenario() == 4) {
            timerView.setText(Integer.toString(Math.round((1 - viewModel.getQuestions().get(position).ratio) * 100)) + "% ошибается");
        }

        Question question = viewModel.getQuestions().get(position);
        // The title always reflects the selected question's image data, whatever the scenario.
        titleView.setText(
                "Билет " + question.image.ticketNumber
                        + " Вопрос " + question.image.number);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the elapsed time since the last resume and stops the countdown for exam and
        // marathon.
        viewModel.pauseTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks a new resume time and restarts the countdown unless the view model is finished.
        viewModel.resumeTimer(this);
    }

    /**
     * Uses the adapters currently attached to the pager and tabs, so it expects showQuestions to
     * have set them.
     */
    public void refreshAdapters() {
        viewPager.getAdapter().notifyDataSetChanged();
        tabLayout.getAdapter().notifyDataSetChanged();
    }

    public void reloadData() {
        // Only restarts the timer through the view model; the question list and adapters are left
        // alone.
        viewModel.resumeTimer(this);
    }

    public void showQuestions(List<Question> questions) {
        loadingLayout.setVisibility(View.GONE);

        // Expects a non-null list; an empty one shows a message chosen by scenario instead of the
        // pager.
        if (questions.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            switch (viewModel.getScenario()) {
                case 6: {
                    emptyLabel.setText(R.string.empty_mistakes);
                    break;
                }
                case 9: {
                    emptyLabel.setText(R.string.empty_bookmarks);
                    break;
                }
                default: {
                    emptyLabel.setText(R.string.empty_questions_list);
                    break;
                }
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            // The adapter gets the view model's own list instance, so questions that the exam
            // appends later show up after notifyDataSetChanged.
            pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), questions, highlightAnswers, hintAvailable);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setItemLayout(R.layout.tab_ticket, R.id.title);

            // exam and marathon are timed
            if (viewModel.getScenario() == 3 || viewModel.getScenario() == 5) {
                timerContainer.setVisibility(View.VISIBLE);

                // Each TimerState fills the bar as secondsLeft out of limit and replaces the label
                // text.
                viewModel.getTimerLive().observe(this, state -> {
                    if (state != null) {
                        timerProgress.setMax(state.limit);
                        timerProgress.setProgress(state.secondsLeft);
                        timerView.setText(state.label);
                    }
                });
            } else timerView.setVisibility(View.GONE);

            // hardest questions show the error rate instead of a timer
            if (viewModel.getScenario() == 4) {
                timerContainer.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.VISIBLE);

                // A max of 1 and progress of 1 give a full, static bar for the error-rate label.
                timerProgress.setMax(1);
                timerProgress.setProgress(1);

                // Labels the first question, since onPageSelected only runs once the user changes
                // page.
                timerView.setText(Integer.toString(Math.round((1 - viewModel.getQuestions().get(0).ratio) * 100)) + "% ошибается");
            }

            // The list is non-empty here, so index 0 exists.
            Question question = viewModel.getQuestions().get(0);
            titleView.setText(
                    "Билет " + question.image.ticketNumber
                            + " Вопрос " + question.image.number);

            // In the marathon, swiping and tab taps are disabled, so pages change only through the
            // pageIndex LiveData.
            viewPager.setSwipeable(viewModel.getScenario() != 5);
            tabLayout.setItemsEnabled(viewModel.getScenario() != 5);

            tabLayout.setHighlightRightAnswers(highlightAnswers);
            tabLayout.setViewPager(viewPager);
            viewPager.addOnPageChangeListener(this);

            // The view model posts the next page after each answer, and the pager moves there.
            viewModel.getPageIndex().observe(this, (pageIndex) -> {
                viewPager.setCurrentItem(pageIndex);
            });

            // Refreshes the tab of the question just answered so it shows its new state.
            viewModel.getQuestionIndex().observe(this, (index) ->
            {
                tabLayout.refreshItems(index);
            });
        }
    }
}

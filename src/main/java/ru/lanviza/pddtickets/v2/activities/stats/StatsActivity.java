/*
 * Shows the quiz statistics screen: a seven-day line chart of answer counts, answer totals,
 * knowledge levels, the easiest and hardest topic, ticket and exam counts, and seven achievement
 * checks. onCreate binds every view and gives each achievement a grey check. It then has
 * StatsViewModel create its LiveData streams and observes each one with an observer built from
 * this activity. The public static show methods fill the given activity's views from a result and
 * an error flag. In each of them, the error branch writes an error string or disables views and
 * does not read the data.
 */
package ru.lanviza.pddtickets.v2.activities.stats;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppUtils;
import app.core.BaseActivity;
import app.ui.dialog.WipeStatsDialog;
import app.database.dao.QuizDao;
import app.data.model.RangeFlags;
import app.stats.observers.CountObserver;
import app.stats.observers.DetailStatsObserver;
import app.stats.observers.ItemsObserver;
import app.stats.observers.ListObserver;
import app.stats.observers.PercentObserver;
import app.stats.observers.ScoreObserver;
import app.stats.observers.SectionsObserver;
import app.stats.observers.TopicStatsObserver;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import lecho.lib.hellocharts.view.LineChartView;

import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;

/**
 * The views are public fields so the static show helpers, which receive the activity as a
 * parameter, can reach them. They stay null until onCreate binds them.
 */
public class StatsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Obtained from ViewModelProviders in onCreate, so the same instance outlives configuration
     * changes and the streams it has already loaded are reused.
     */
    public StatsViewModel viewModel;

    public LineChartView chart;
    public ProgressBar graphProgressBar;

    public TextView knowledgeCommonText;
    public TextView knowledgeGoodText;
    public TextView knowledgeExcellentText;
    public RelativeLayout easiestTopic;
    public TextView easiestTopicName;
    public RelativeLayout hardestTopic;
    public TextView hardestTopicName;
    public TextView answersTotal;
    public TextView answersCorrect;
    public TextView answersIncorrect;
    public TextView ticketsComplete;
    public TextView examsComplete;
    public TextView examsFailed;
    public TextView achTryExpress;
    public TextView achCompleteOneTicket;
    public TextView achCompleteAllTickets;
    public TextView achCompleteExam;
    public TextView achCompleteExamPerfect;
    public TextView achLearnAllQuestions;
    public TextView achCompleteMarathon;

    /**
     * Needs only a Context, since the activity reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StatsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        // ViewModelProviders returns the instance already scoped to this activity if one exists,
        // for example after a rotation. loadStats below then skips every stream that is already
        // built.
        viewModel = ViewModelProviders.of(this).get(StatsViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The empty string hides the default title. The up arrow enabled next is handled in
        // onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        chart = findViewById(R.id.graph);
        graphProgressBar = findViewById(R.id.graph_progress_bar);

        knowledgeCommonText = findViewById(R.id.question_knowledge_common);
        knowledgeGoodText = findViewById(R.id.question_knowledge_good);
        knowledgeExcellentText = findViewById(R.id.question_knowledge_excellent);
        easiestTopic = findViewById(R.id.easiest_topic);
        easiestTopicName = findViewById(R.id.easiest_topic_name);
        hardestTopic = findViewById(R.id.hardest_topic);
        hardestTopicName = findViewById(R.id.hardest_topic_name);
        answersTotal = findViewById(R.id.answers_total);
        answersCorrect = findViewById(R.id.answers_correct);
        answersIncorrect = findViewById(R.id.answers_incorrect);
        ticketsComplete = findViewById(R.id.tickets_complete);
        examsComplete = findViewById(R.id.exams_complete);
        examsFailed = findViewById(R.id.exams_failed);
        achTryExpress = findViewById(R.id.ach_try_express);
        achCompleteOneTicket = findViewById(R.id.ach_complete_one_ticket);
        achCompleteAllTickets = findViewById(R.id.ach_complete_all_tickets);
        achCompleteExam = findViewById(R.id.ach_complete_exam);
        achCompleteExamPerfect = findViewById(R.id.ach_complete_exam_perfect);
        achLearnAllQuestions = findViewById(R.id.ach_learn_all_questions);
        achCompleteMarathon = findViewById(R.id.ach_complete_marathon);

        // Every achievement starts with the same grey check drawable. markAchievements later
        // replaces it with a green one for reached achievements, so grey is what both an error and
        // an unreached achievement show.
        Drawable checkDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_check_grey_24dp);
        achTryExpress.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        achCompleteOneTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        achCompleteAllTickets.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        achCompleteExam.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        achCompleteExamPerfect.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        achLearnAllQuestions.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        achCompleteMarathon.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);

        // loadStats must run before the observe calls: every getter returns null until it has
        // assigned the fields, and calling observe on null would throw NullPointerException.
        // Observing with this activity as owner stops delivery once the activity is destroyed.
        viewModel.loadStats(this);
        viewModel.getWeeklyAnswers().observe(this, new SectionsObserver(this));
        viewModel.getAnswerCounts().observe(this, new TopicStatsObserver(this));
        viewModel.getKnowledgeLevels().observe(this, new DetailStatsObserver(this));
        viewModel.getTopics().observe(this, new ListObserver(this));
        viewModel.getTicketsComplete().observe(this, new CountObserver(this));
        viewModel.getExamsComplete().observe(this, new ScoreObserver(this));
        viewModel.getExamsFailed().observe(this, new PercentObserver(this));
        viewModel.getAchievements().observe(this, new ItemsObserver(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stats, menu);
        return true;
    }

    /**
     * Up finishes the screen, and the clear action shows the wipe dialog under a fixed fragment
     * tag. The method returns false in every case, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_clear:
                WipeStatsDialog wipeStatsDialog = new WipeStatsDialog();
                wipeStatsDialog.show(getSupportFragmentManager(), "WipeDialogFragment");
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen under a fixed name on every resume, not only on creation.
        AppUtils.trackScreen(this, "Статистика", null);

    }

    /**
     * Both topic rows open a topic test for the id that showTopics stored as the row's tag, and
     * the cast unboxes that Integer. showTopics registers this activity as the rows' listener only
     * in its success branch, after setting the tags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.easiest_topic:
                TestActivity.startTopic(StatsActivity.this, (int) v.getTag(), 800, 0);
                AppUtils.logEvent(this, "stats_easiest_topic", null);

                break;
            case R.id.hardest_topic:
                TestActivity.startTopic(StatsActivity.this, (int) v.getTag(), 800, 0);
                AppUtils.logEvent(this, "stats_hardest_topic", null);
                break;
        }
    }

    /**
     * Hides the progress bar, shows the chart and plots one point per day for the last seven days,
     * today included. A data row counts for a day when its learnDate string equals that day's
     * two-digit day of month. The x value is the day's position: 0 for six days ago, up to 6 for
     * today.
     */
    public static void showWeeklyChart(StatsActivity activity, List<QuizDao.TopicItem> data) {
        activity.graphProgressBar.setVisibility(View.GONE);
        activity.chart.setVisibility(View.VISIBLE);
        List<PointValue> yAxisValues = new ArrayList<>();
        // The Stack is used only through List add and get, so it keeps insertion order like any
        // list.
        List<String> weeklyData = new Stack<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Starting a week back and adding one day before each read gives today minus six through
        // today. Example: on the 3rd, after a 31-day month, the list is 28, 29, 30, 31, 01, 02,
        // 03, with days below 10 zero-padded to two digits.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            String date = Integer.toString(d);
            if (d < 10) {
                date = "0".concat(Integer.toString(d));
            }
            weeklyData.add(date);
        }
        // A point matches only when a row's learnDate equals the padded day of month exactly. Days with
        // no row still get a point, at 0, so the series always has seven points.
        for (int i = 0; i < weeklyData.size(); i++) {
            boolean found = false;
            for (int j = 0; j < data.size(); j++) {
                if (weeklyData.get(i).equals(data.get(j).learnDate)) {
                    yAxisValues.add(new PointValue(i, data.get(j).count));
                    found = true;
                    break;
                }
            }
            if (!found) {
                yAxisValues.add(new PointValue(i, 0));
            }
        }

        // DAY_OF_WEEK keeps its fixed numbering, Sunday 1 through Saturday 7, whatever first day
        // of week is set. So day - 2 is today's index in daysOfWeek, which starts at Monday, and
        // it is -1 on a Sunday.
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);

        int day = c.get(Calendar.DAY_OF_WEEK);

        String[] daysOfWeek = {"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"};
        List<AxisValue> axisValues = new ArrayList<>();

        // Labels are built from x = 6 (today, left blank) down to 0, and x = 5 gets a fixed word
        // instead of a weekday. Every other position steps back 6 - i days from today's index and
        // wraps once by 7. One wrap is enough because the lowest possible index is 1 - 2 - 6 = -7.
        // Example on Wednesday (day 4): i = 4 gives 4 - 2 - 2 = 0, Monday, two days before today.
        // On Sunday (day 1) the same i gives -3 + 7 = 4, Friday.
        for (int i = 6; i >= 0; i--) {
            if (i == 6) {
                axisValues.add(new AxisValue(i, "".toCharArray()));
            } else {
                if (i == 5) {
                    axisValues.add(new AxisValue(i, "Вчера".toCharArray()));
                } else {
                    int index = day - 2 - (6 - i);
                    if (index < 0) {
                        index += 7;
                    }
                    axisValues.add(new AxisValue(i, daysOfWeek[index].toCharArray()));
                }
            }
        }

        // Draws a cubic, filled line with labelled points. Of the two setSquare calls, the later
        // one is the one that takes effect.
        Line line = new Line(yAxisValues);
        line.setColor(ContextCompat.getColor(activity, R.color.colorPrimaryLight));
        line.setCubic(true);
        line.setStrokeWidth(2);
        line.setSquare(false);
        line.setHasLines(true);
        line.setSquare(true);
        line.setPointRadius(3);
        line.setFilled(true);

        // This holds a resource id, not a color. It is resolved here for the points and again
        // later for the chart data, where the night theme swaps it for white.
        int color = R.color.colorPrimary;
        int pointColor = ContextCompat.getColor(activity, color);
        // darkened color follows the point color, or the line color when none is set
        line.setPointColor(pointColor);
        line.setHasLabels(true);

        // The x axis shows the weekday labels without grid lines. No y axis is set on the chart
        // data.
        Axis axis = new Axis(axisValues).setHasLines(false);

        List<Line> lines = new ArrayList<>();
        lines.add(line);

        LineChartData chartData = new LineChartData(lines);
        chartData.setAxisXBottom(axis);
        chartData.setValueLabelBackgroundEnabled(false);
        if (PddApplication.nightTheme) {
            color = android.R.color.white;
        }
        chartData.setValueLabelsTextColor(ContextCompat.getColor(activity, color));
        activity.chart.setLineChartData(chartData);

        // Scrolling, zoom and touch are all turned off, so the viewport set below stays fixed.
        activity.chart.setContainerScrollEnabled(false, null);
        activity.chart.setZoomEnabled(false);
        activity.chart.setInteractive(false);
        // The viewport is copied from the maximum viewport computed for the data just set. It is
        // then pinned to 0 at the bottom and raised by 10 at the top, leaving room above the
        // highest point for its value label. Example: a maximum top of 12 becomes 22.
        Viewport v = new Viewport(activity.chart.getMaximumViewport());
        v.bottom = 0;
        v.top += 10;
        activity.chart.setMaximumViewport(v);
        activity.chart.setCurrentViewport(v);
    }

    /**
     * Writes the three answer counts as decimal text. On error counts is not read, so it may be
     * null then.
     */
    public static void showAnswerCounts(StatsActivity activity, QuizDao.Block counts, boolean isError) {
        if (isError) {
            activity.answersTotal.setText(R.string.error);
            activity.answersCorrect.setText(R.string.error);
            activity.answersIncorrect.setText(R.string.error);
        } else {
            activity.answersTotal.setText(Integer.toString(counts.total));
            activity.answersCorrect.setText(Integer.toString(counts.correct));
            activity.answersIncorrect.setText(Integer.toString(counts.incorrect));
        }
    }

    /**
     * Enables both topic rows and fills them with the names and ids of the easiest and hardest
     * topics. On error it disables the rows and leaves their text, tags and listeners untouched.
     */
    public static void showTopics(StatsActivity activity, List<QuizDao.AdaptiveStat> topics, boolean isError) {
        if (isError) {
            activity.easiestTopic.setEnabled(false);
            activity.hardestTopic.setEnabled(false);
        } else {
            activity.easiestTopic.setEnabled(true);
            activity.hardestTopic.setEnabled(true);
            // Topics are ranked by sumWeight / questionCount, e.g. 3 / 4 = 0.75. The lowest ratio is
            // easiest and the highest is hardest. Ties go to the smaller questionCount for easiest
            // and the larger for hardest. An empty list throws on get(0). A zero questionCount gives
            // Infinity, or NaN when sumWeight is also 0, and NaN never wins a comparison.
            float easiest = (float) topics.get(0).sumWeight / topics.get(0).questionCount;
            float hardest = (float) topics.get(0).sumWeight / topics.get(0).questionCount;
            int sizeEasiest = topics.get(0).questionCount;
            int sizeHardest = topics.get(0).questionCount;
            int idEasiest = topics.get(0).id;
            int idHardest = topics.get(0).id;
            String nameEasiest = topics.get(0).name;
            String nameHardest = topics.get(0).name;
            // The loop visits topics.get(0) again, which changes nothing because it equals both
            // seeds.
            for (QuizDao.AdaptiveStat item : topics) {
                float percent = (float) item.sumWeight / item.questionCount;
                if (percent < easiest || (percent == easiest && item.questionCount < sizeEasiest)) {
                    easiest = percent;
                    sizeEasiest = item.questionCount;
                    idEasiest = item.id;
                    nameEasiest = item.name;
                }
                if (percent > hardest || (percent == hardest && item.questionCount > sizeHardest)) {
                    hardest = percent;
                    sizeHardest = item.questionCount;
                    idHardest = item.id;
                    nameHardest = item.name;
                }
            }
            activity.easiestTopicName.setText(nameEasiest);
            activity.hardestTopicName.setText(nameHardest);
            // These tags carry the topic ids that onClick reads. The listeners are attached only
            // after the tags are set.
            activity.easiestTopic.setTag(idEasiest);
            activity.hardestTopic.setTag(idHardest);

            activity.easiestTopic.setOnClickListener(activity);
            activity.hardestTopic.setOnClickListener(activity);
        }
    }

    /**
     * Shows how many questions sit at each of the three knowledge levels, or the error string in
     * all three fields.
     */
    public static void showKnowledgeLevels(StatsActivity activity, QuizDao.Topic levels, boolean isError) {
        if (isError) {
            activity.knowledgeCommonText.setText(R.string.error);
            activity.knowledgeGoodText.setText(R.string.error);
            activity.knowledgeExcellentText.setText(R.string.error);
        } else {
            activity.knowledgeCommonText.setText(Integer.toString(levels.common));
            activity.knowledgeGoodText.setText(Integer.toString(levels.good));
            activity.knowledgeExcellentText.setText(Integer.toString(levels.excellent));
        }
    }

    /**
     * Writes the exam count as text, or the error string, in which case count is ignored.
     */
    public static void showExamsComplete(StatsActivity activity, int count, boolean isError) {
        if (isError) {
            activity.examsComplete.setText(R.string.error);
        } else {
            activity.examsComplete.setText(Integer.toString(count));
        }
    }

    /**
     * Writes the completed ticket count as text, or the error string on error.
     */
    public static void showTicketsComplete(StatsActivity activity, int completeTickets, boolean isError) {
        if (isError) {
            activity.ticketsComplete.setText(R.string.error);
        } else {
            activity.ticketsComplete.setText(Integer.toString(completeTickets));
        }
    }

    /**
     * Writes the failed exam count as text, or the error string on error.
     */
    public static void showExamsFailed(StatsActivity activity, int failed, boolean isError) {
        if (isError) {
            activity.examsFailed.setText(R.string.error);
        } else {
            activity.examsFailed.setText(Integer.toString(failed));
        }
    }

    /**
     * Delegates to the instance method, which updates the achievement views of the activity it is
     * called on.
     */
    public static void showAchievements(StatsActivity activity, List<RangeFlags> data, boolean isError) {
        activity.markAchievements(data, isError);
    }

    /**
     * Both accessors return the given activity's chart views, which are null before its onCreate
     * has run.
     */
    public static LineChartView getChart(StatsActivity activity) {
        return activity.chart;
    }

    public static ProgressBar getGraphProgressBar(StatsActivity activity) {
        return activity.graphProgressBar;
    }

    /**
     * Replaces the grey check drawn in onCreate with a green one for each reached achievement. An
     * error or an unknown achievementId leaves the grey icons unchanged. One drawable instance is
     * shared by all the views.
     */
    public final void markAchievements(List<RangeFlags> data, boolean isError) {
        if (!isError) {
            Drawable checkDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_check_green_24dp);
            // An id that appears twice just sets the same green drawable again.
            for (RangeFlags item : data) {
                // achievement ids 1..7 follow the order of the views in the layout
                switch (item.achievementId) {
                    case 1:
                        achTryExpress.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                    case 2:
                        achCompleteOneTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                    case 3:
                        achCompleteAllTickets.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                    case 4:
                        achCompleteExam.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                    case 5:
                        achCompleteExamPerfect.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                    case 6:
                        achLearnAllQuestions.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                    case 7:
                        achCompleteMarathon.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                        break;
                }
            }
        }
    }
}

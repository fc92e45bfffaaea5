/*
 * Checks the statistics screen against rows written straight into the app's database. Each test
 * starts offline with the main screen launched. seed inserts a known data set, openStats opens the
 * screen and waits until every number and the chart are filled, and numbers, ticks and chart turn
 * the screen into short strings for comparison. The wipe helper chooses the clear menu item and
 * drives its confirm dialog. The express test records a test purchase and launches the main screen
 * again so that the purchase is picked up.
 */
package ru.lanviza.pddtickets;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.AppPreferences;
import lecho.lib.hellocharts.model.PointValue;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;
import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.database.PddDatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.count;
import static ru.lanviza.pddtickets.AppRun.until;

/** Statistics, wiping them, and achievements. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {


    /**
     * Kept so that a test can launch the main screen again from the same start intent, as the
     * express test does after recording a purchase.
     */
    private Intent start;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        start = AppRun.startOffline();
        main = AppRun.launch(start);
    }

    /**
     * Uses the app's PddDatabase instance, so writes land in the database the screens read.
     */
    private static SupportSQLiteDatabase db() {
        return PddDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    /**
     * Seconds since the epoch, the unit the seeded timestamp columns use.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Rows as the app's insert adapters write them: a wipe two days ago; five answers now (3 right) and one before
     * the wipe; topic 2 easy (three of its questions learned 1, 2 and 3 times in a row), topic 7 hard; ticket 1
     * complete; 2 exams passed, 3 failed; achievements 2 and 7; a marathon best.
     */
    private static void seed() {
        SupportSQLiteDatabase db = db();
        int now = now();
        // The wipe time is two days before now (2 * 86400 seconds). Answers older than this are
        // expected not to count.
        db.execSQL("INSERT OR REPLACE INTO `stats_timestamps`(`timestamp`,`profile`) VALUES (?,?)", new Object[]{now - 2 * 86400, 1});
        // nullif(?, 0) turns the 0 passed as id into NULL, so no explicit id is written and
        // repeated inserts add rows instead of replacing one.
        String answer = "INSERT OR REPLACE INTO `answers`(`id`,`server_id`,`attempt_started_at`,`answered_at`,`answered_at_string`,`timezone`,`profile`,`question_id`,`scenario`,`option`,`is_right`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
        for (int i = 1; i <= 5; i++) {
            // Questions 1–5 are answered a minute into an attempt; i <= 3 makes three of them
            // right and two wrong.
            db.execSQL(answer, new Object[]{0, 0, now - 60, now, "", "", 1, i, 1, 1, i <= 3 ? 1 : 0, 0});
        }
        // Question 6 is answered three days ago, before the wipe, so it must stay out of the
        // totals and the chart.
        db.execSQL(answer, new Object[]{0, 0, now - 3 * 86400, now - 3 * 86400, "", "", 1, 6, 1, 1, 1, 0});
        String weight = "INSERT OR REPLACE INTO `questions_adaptive_weight`(`profile`,`question_id`,`weight`,`right_in_a_row`) VALUES (?,?,?,?)";
        // Ordered so that the first three easy questions get right_in_a_row 1, 2 and 3; the rest
        // get 0.
        List<Integer> easy = ids("SELECT question_id FROM questions_topics WHERE topic_id = 2 ORDER BY question_id");
        for (int id : ids("SELECT question_id FROM questions_topics WHERE topic_id = 7")) {
            // Topic 7 questions get weight 3.0 and topic 2 questions get 0.1. The screen is
            // expected to rank these as the hardest and easiest topics.
            db.execSQL(weight, new Object[]{1, id, 3.0, 0});
        }
        for (int i = 0; i < easy.size(); i++) {
            db.execSQL(weight, new Object[]{1, easy.get(i), 0.1, i < 3 ? i + 1 : 0});
        }
        // Question ids 1–20 are the whole of ticket 1, so one state row each makes that ticket
        // complete.
        for (int id = 1; id <= 20; id++) {
            db.execSQL("INSERT OR REPLACE INTO `questions_states`(`profile`,`question_id`,`updated`,`attempts_count`,`right_count`,`right_in_a_row`,`scenario`) VALUES (?,?,?,?,?,?,?)",
                    new Object[]{1, id, now, 1, 1, 1, 1});
        }
        // Status 1 marks a passed exam and 0 a failed one: two passes and three fails.
        for (int status : new int[]{1, 1, 0, 0, 0}) {
            db.execSQL("INSERT OR REPLACE INTO `exam_stats`(`id`,`profile`,`status`) VALUES (nullif(?, 0),?,?)", new Object[]{0, 1, status});
        }
        for (int ach : new int[]{2, 7}) {
            db.execSQL("INSERT OR REPLACE INTO `achievements`(`ach_id`,`profile`,`active`) VALUES (?,?,?)", new Object[]{ach, 1, 1});
        }
        db.execSQL("INSERT OR REPLACE INTO `marathon_best`(`right_count`,`profile`) VALUES (?,?)", new Object[]{37, 1});
    }

    private static List<Integer> ids(String sql) {
        List<Integer> ids = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = db().query(sql)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /** Opens the stats screen from the main screen's button, once it shows every number. */
    private StatsActivity openStats() {
        main.findViewById(R.id.stats_btn_2).performClick();
        StatsActivity stats = AppRun.launch(AppRun.nextStarted(10000));
        // All nine numbers and the single chart line are waited on together; reading any of them
        // earlier could see blank text.
        until(() -> stats.examsFailed.getText().length() > 0 && stats.hardestTopicName.getText().length() > 0
                && stats.knowledgeCommonText.getText().length() > 0 && stats.answersTotal.getText().length() > 0
                && stats.ticketsComplete.getText().length() > 0 && stats.examsComplete.getText().length() > 0
                && stats.chart.getLineChartData().getLines().size() == 1, 10000);
        return stats;
    }

    private static String numbers(StatsActivity s) {
        StringBuilder text = new StringBuilder();
        // The fixed order is: answers total, correct, incorrect; knowledge common, good,
        // excellent; tickets complete; exams passed; exams failed.
        for (TextView view : new TextView[]{s.answersTotal, s.answersCorrect, s.answersIncorrect, s.knowledgeCommonText,
                s.knowledgeGoodText, s.knowledgeExcellentText, s.ticketsComplete, s.examsComplete, s.examsFailed}) {
            text.append(view.getText()).append(' ');
        }
        return text.toString().trim();
    }

    private static String ticks(StatsActivity s) {
        StringBuilder text = new StringBuilder();
        for (TextView view : new TextView[]{s.achTryExpress, s.achCompleteOneTicket, s.achCompleteAllTickets, s.achCompleteExam,
                s.achCompleteExamPerfect, s.achLearnAllQuestions, s.achCompleteMarathon}) {
            // Index 2 of getCompoundDrawables is the right-hand drawable. A green check gives '+',
            // a grey one gives '-', and anything else gives '?'.
            int id = shadowOf(view.getCompoundDrawables()[2]).getCreatedFromResId();
            text.append(id == R.drawable.ic_check_green_24dp ? '+' : id == R.drawable.ic_check_grey_24dp ? '-' : '?');
        }
        return text.toString();
    }

    private static String chart(StatsActivity s) {
        StringBuilder text = new StringBuilder();
        for (PointValue point : s.chart.getLineChartData().getLines().get(0).getValues()) {
            // One integer per chart point, in point order.
            text.append((int) point.getY()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void theScreenShowsTheDatabaseAndItsTopicsOpenTheirTests() {
        seed();
        StatsActivity stats = openStats();

        // The values are 5 answers after the wipe, 3 right and 2 wrong. The knowledge trio 3 2 1
        // matches the easy questions at right_in_a_row 1, 2 and 3. Then come 1 complete ticket, 2
        // passed exams and 3 failed ones.
        assertEquals("5 3 2 3 2 1 1 2 3", numbers(stats));
        // Seven points, one per day. Only the last one, today, holds the five fresh answers. The
        // point three days back stays 0 because question 6 predates the wipe.
        assertEquals("0 0 0 0 0 0 5", chart(stats));
        // Only achievements 2 and 7 are ticked: the second and seventh views in ticks' order.
        assertEquals("-+----+", ticks(stats));
        assertEquals("Дорожные знаки", stats.easiestTopicName.getText().toString());
        assertEquals("Обгон и встречный разъезд", stats.hardestTopicName.getText().toString());

        stats.easiestTopic.performClick();
        // getNextStartedActivity takes intents off the queue in order, so each click is paired
        // with its own intent.
        Intent easiest = shadowOf(stats).getNextStartedActivity();
        stats.hardestTopic.performClick();
        Intent hardest = shadowOf(stats).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), easiest.getComponent().getClassName());
        // A topic click opens a test with scenario 2 and the seeded topic: 2 for the easiest and 7
        // for the hardest.
        assertEquals(2, easiest.getIntExtra(TestActivity.SCENARIO_EXTRA_KEY, 0));
        assertEquals(2, easiest.getIntExtra(TestActivity.TOPIC_ID_EXTRA_KEY, 0));
        assertEquals(7, hardest.getIntExtra(TestActivity.TOPIC_ID_EXTRA_KEY, 0));
    }

    /** Chooses the clear menu item and presses a button of the dialog it opens. */
    private static void wipe(StatsActivity stats, int button) {
        shadowOf(stats).clickMenuItem(R.id.action_clear);
        // The helper waits for the dialog fragment to appear, clicks the button, then waits for
        // the fragment to go away, so the caller sees the outcome of the choice.
        until(() -> stats.getSupportFragmentManager().findFragmentByTag("WipeDialogFragment") != null, 5000);
        DialogFragment dialog = (DialogFragment) stats.getSupportFragmentManager().findFragmentByTag("WipeDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        until(() -> stats.getSupportFragmentManager().findFragmentByTag("WipeDialogFragment") == null, 5000);
    }

    @Test
    public void yesWipesTheStatisticsAndCancelKeepsThem() {
        seed();
        StatsActivity stats = openStats();

        // After cancel, reopened stats show the same numbers, and the wipe timestamp is still two
        // days ago, within a tolerance of 5.
        wipe(stats, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("5 3 2 3 2 1 1 2 3", numbers(openStats()));
        assertEquals(now() - 2 * 86400, count("SELECT timestamp FROM stats_timestamps WHERE profile = 1"), 5);

        // After yes, numbers and chart fall to zero and the wipe timestamp moves to now. The
        // state, weight, exam and marathon tables are emptied, but all 6 answers and the
        // achievement ticks remain.
        wipe(stats, DialogInterface.BUTTON_POSITIVE);
        until(() -> numbers(stats).equals("0 0 0 0 0 0 0 0 0"), 10000);
        until(() -> chart(stats).equals("0 0 0 0 0 0 0"), 10000);
        assertEquals(now(), count("SELECT timestamp FROM stats_timestamps WHERE profile = 1"), 5);
        assertEquals(0, count("SELECT COUNT(*) FROM questions_states") + count("SELECT COUNT(*) FROM questions_adaptive_weight")
                + count("SELECT COUNT(*) FROM exam_stats") + count("SELECT COUNT(*) FROM marathon_best"));
        assertEquals(6, count("SELECT COUNT(*) FROM answers"));
        assertEquals("-+----+", ticks(stats));
    }

    @Test
    public void startingExpressUnlocksItsAchievement() {
        // The purchase is recorded before the main screen launches again, so that launch can mark
        // express as unlocked.
        BillingClient.recordTestPurchase("ru.lanviza.express");
        main = AppRun.launch(start);
        until(() -> AppPreferences.INSTANCE.isExpressUnlocked(main), 10000);
        // Starting the adaptive test is expected to write achievement 1 for profile 1, which shows
        // as the first tick.
        main.findViewById(R.id.menu_item_adaptive).performClick();
        Intent express = AppRun.nextStarted(10000);
        assertEquals(TestActivity.class.getName(), express.getComponent().getClassName());
        AppRun.launch(express);
        until(() -> count("SELECT COUNT(*) FROM achievements WHERE ach_id = 1 AND profile = 1 AND active = 1") == 1, 10000);

        StatsActivity stats = openStats();
        until(() -> ticks(stats).equals("+------"), 10000);
    }
}

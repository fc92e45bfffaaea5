/*
 * Robolectric checks of the training entries on the main screen: each test clicks an entry,
 * launches the TestActivity it starts, answers by clicking radio options, then checks the screen,
 * the next started intent and the database rows through count queries. The @Before step builds the
 * shared start intent and MainActivity; every test reuses them. The helpers chain: open goes
 * through started and AppRun.launch, answer goes through page and questions, and all waiting goes
 * through settle. settle runs the main looper without moving its clock, so marathon timers only
 * advance when a test calls idleFor explicitly.
 */
package ru.lanviza.pddtickets;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.core.AppPreferences;
import app.model.test.Question;
import app.network.model.hardquestion.HardQuestion;
import app.test.timer.TestQuestionFragment;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;
import ru.lanviza.pddtickets.v2.activities.result.ResultActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.database.PddDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.count;

/** Hardest, marathon, express, mistakes and favourites, each run through TestActivity from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TrainingModesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Intent start;
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        // The start intent is kept so the express test can relaunch the main screen after
        // recording a purchase.
        start = AppRun.startOffline();
        main = AppRun.launch(start);
        // Empties the started-activity queue, so the first started() in a test returns only what
        // that test triggered.
        drainStarted();
    }

    @Test
    public void hardestShowsTheStoredQuestionsWithTheirShareOfWrongAnswers() {
        Map<Integer, Float> rates = new HashMap<>();
        for (HardQuestion hard : AppPreferences.INSTANCE.getHardQuestions(context).getHardQuestions()) {
            rates.put(hard.getId(), hard.getWrongAnswersRate());
        }
        // rates is read before opening, so the expected ids come from the same stored list the
        // screen loads.
        TestActivity test = open(main.hardestMenuItem);

        assertEquals(rates.keySet(), ids(test));
        for (int position : new int[]{0, 1}) {
            page(test, position);
            // Worked example: a stored rate of 0.25 gives Math.round(0.75 * 100) = 75, so the
            // label must read "75% ошибается".
            float rate = rates.get(question(test, position).image.id);
            assertEquals(Math.round((1 - rate) * 100) + "% ошибается", test.timerView.getText().toString());
        }

        // One wrong answer must add exactly one answer row under scenario 4 and one state row
        // under scenario 6 for the same question. The join's option / 10 = question_id condition
        // ties the chosen option to its question.
        int id = answer(test, 1, false);
        // settle polls until the scenario 6 row exists, because the writes finish after the click
        // returns.
        settle(() -> count("SELECT COUNT(*) FROM questions_states WHERE question_id = ? AND scenario = 6", id) == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM answers JOIN questions ON questions.id = answers.question_id WHERE question_id = ?"
                + " AND scenario = 4 AND is_right = 0 AND profile = 1 AND option / 10 = question_id AND option <> right_option", id));
        assertEquals(1, count("SELECT attempts_count FROM questions_states WHERE question_id = ? AND scenario = 4", id));

        // A stored list that no longer reads gives the empty screen, not a crash.
        context.getSharedPreferences("BasicPref", Context.MODE_PRIVATE).edit().putString("hard_questions", "{").commit();
        TestActivity unread = open(main.hardestMenuItem);
        settle(() -> unread.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.empty_questions_list), unread.emptyLabel.getText().toString());
    }

    @Test
    public void marathonEndsOnTheFirstMistakeAndKeepsOnlyABetterRecord() {
        // Runs 2, 1 and 3 right answers in turn. The record goes 2, then stays 2 because 1 is
        // worse, then rises to 3.
        int[] rightRuns = {2, 1, 3};
        int[] records = {2, 2, 3};
        for (int run = 0; run < rightRuns.length; run++) {
            TestActivity test = open(main.marathonMenuItem);
            assertEquals(800, ids(test).size());
            for (int position = 0; position < rightRuns[run]; position++) {
                answer(test, position, true);
                // Each right answer must move the pager forward by one page.
                assertEquals(position + 1, (int) test.viewModel.getPageIndex().getValue());
            }
            answer(test, rightRuns[run], false);
            Intent result = started();
            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            assertFalse(result.getBooleanExtra("time_ended", false));
            assertEquals(rightRuns[run], result.getIntExtra("questions_valid", -1));
            // The marathon_best write is queued behind the answer writes, so the test waits for
            // the serial executor before reading the record.
            writesDone();
            assertEquals(records[run], count("SELECT right_count FROM marathon_best WHERE profile = 1"));
        }
        // Each run stores its right answers plus its one final mistake: 2 + 1 + 3 + 3 = 9 scenario
        // 5 rows.
        assertEquals(rightRuns[0] + rightRuns[1] + rightRuns[2] + 3, count("SELECT COUNT(*) FROM answers WHERE scenario = 5"));
    }

    @Test
    public void marathonTimeoutEndsTheRun() {
        TestActivity test = open(main.marathonMenuItem);
        answer(test, 0, true);
        // idleFor advances the main looper clock. settle does not, so only these calls move the
        // marathon countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        answer(test, 1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The run is still open 15 seconds after the second answer.
        assertFalse(test.viewModel.isFinished());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds later it has finished. It reports time_ended, and questions_valid 2 counts
        // the two right answers.
        assertTrue(test.viewModel.isFinished());
        Intent result = started();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("time_ended", false));
        assertEquals(2, result.getIntExtra("questions_valid", -1));
    }

    @Test
    public void aMistakeOnTheLastOpenMarathonQuestionEndsTheRunOnce() throws InterruptedException {
        TestActivity test = open(main.marathonMenuItem);
        List<Question> questions = questions(test);
        for (int position = 1; position < questions.size(); position++) {
            // Setting answerState to 1 on every other question leaves position 0 as the only open
            // one, so a mistake there is also the last answer.
            questions.get(position).answerState = 1;
        }
        // Real time passes here so the reported duration is above zero.
        Thread.sleep(1100);
        answer(test, 0, false);
        int duration = started().getIntExtra("duration", -1);
        assertTrue(duration > 0);
        // The duration extra must equal the view model's elapsedSeconds. started() takes only the
        // first result intent.
        assertEquals(duration, test.viewModel.elapsedSeconds);
    }

    @Test
    public void expressPutsTheLearnedQuestionsLastAndSavesTheNewWeight() {
        // Ticket 1 answered right four times in a row: weight 1/81 against 1 for the rest.
        for (int id = 1; id <= 20; id++) {
            db().execSQL("INSERT INTO questions_adaptive_weight(profile, question_id, weight, right_in_a_row) VALUES (1, ?, ?, 4)",
                    new Object[]{id, 1 / 81f});
        }
        BillingClient.recordTestPurchase("ru.lanviza.express");
        main = AppRun.launch(start);
        settle(() -> AppPreferences.INSTANCE.isExpressUnlocked(context));
        TestActivity test = open(main.adaptiveMenuItem);
        List<Question> questions = questions(test);
        // Draws without repeats; float rounding in the draw may drop a question or two (the code's own rule).
        assertEquals(questions.size(), ids(test).size());
        // Allows for a question or two lost to rounding in the draw out of the 800 asked for.
        assertTrue(questions.size() > 790);
        int sum = 0;
        // Sums the positions of the 20 ticket-1 questions. sum / 20 is integer division, so a mean
        // above 600 puts them in the last quarter of roughly 800.
        for (int position = 0; position < questions.size(); position++) {
            if (questions.get(position).image.ticketNumber == 1) {
                sum += position;
            }
        }
        assertTrue("mean position of the learned ticket " + sum / 20, sum / 20 > 600);

        int id = answer(test, 0, true);
        settle(() -> count("SELECT right_in_a_row FROM questions_adaptive_weight WHERE question_id = ?", id) == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM answers WHERE question_id = ? AND scenario = 8 AND is_right = 1", id));
        // After one right answer, right_in_a_row reads 1 and the weight, scaled by 1000 and
        // truncated, reads 333.
        assertEquals(333, count("SELECT CAST(weight * 1000 AS INTEGER) FROM questions_adaptive_weight WHERE question_id = ?", id));

        // A bank of fewer questions than the 800 asked for is drawn whole.
        db().execSQL("DELETE FROM questions WHERE id = (SELECT MAX(id) FROM questions)");
        int size = ids(open(main.adaptiveMenuItem)).size();
        // Deleting the highest-id question leaves fewer than 800, so the whole bank is drawn,
        // minus any rounding loss.
        assertTrue(size + " questions", size > 790 && size < 800);
    }

    @Test
    public void aRightAnswerAmongTheMistakesRemovesIt() {
        TestActivity empty = open(main.statsButton1);
        settle(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.empty_mistakes), empty.emptyLabel.getText().toString());

        TestActivity hardest = open(main.hardestMenuItem);
        int wrong = answer(hardest, 0, false);
        int right = answer(hardest, 1, false);
        // Both answers were wrong, so both questions get scenario 6 rows with right_in_a_row 0.
        settle(() -> count("SELECT COUNT(*) FROM questions_states WHERE scenario = 6 AND right_in_a_row = 0") == 2);

        TestActivity mistakes = open(main.statsButton1);
        assertEquals(new HashSet<>(Arrays.asList(wrong, right)), ids(mistakes));
        // The mistakes list holds exactly two questions, so whichever of positions 0 and 1 holds
        // `right` is answered.
        int position = question(mistakes, 0).image.id == right ? 0 : 1;
        answer(mistakes, position, true);
        settle(() -> count("SELECT right_in_a_row FROM questions_states WHERE scenario = 6 AND question_id = ?", right) == 1);
        assertEquals(1, count("SELECT COUNT(*) FROM answers WHERE question_id = ? AND scenario = 6 AND is_right = 1", right));

        // Reopening shows only the question still answered wrongly.
        assertEquals(Collections.singleton(wrong), ids(open(main.statsButton1)));
    }

    @Test
    public void theBookmarkPutsAQuestionInFavouritesAndTakesItOut() {
        TestActivity empty = open(main.bookmarkedMenuItem);
        settle(() -> empty.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.empty_bookmarks), empty.emptyLabel.getText().toString());

        TestActivity hardest = open(main.hardestMenuItem);
        page(hardest, 2);
        int id = question(hardest, 2).image.id;
        assertTrue(shadowOf(hardest).clickMenuItem(R.id.action_bookmark));
        settle(() -> count("SELECT COUNT(*) FROM questions_bookmarks WHERE profile = 1 AND question_id = ? AND added = 1", id) == 1);

        TestActivity favourites = open(main.bookmarkedMenuItem);
        assertEquals(Collections.singleton(id), ids(favourites));
        assertTrue(question(favourites, 0).bookmarked);
        int answered = answer(favourites, 0, true);
        settle(() -> count("SELECT COUNT(*) FROM answers WHERE scenario = 9 AND question_id = ?", answered) == 1);
        // Answering may move the pager, so the test turns back to position 0 before the bookmark
        // click, making the favourite the shown page again.
        page(favourites, 0);
        assertTrue(shadowOf(favourites).clickMenuItem(R.id.action_bookmark));
        // Removing the bookmark deletes the row outright rather than clearing the added flag.
        settle(() -> count("SELECT COUNT(*) FROM questions_bookmarks WHERE question_id = ?", id) == 0);

        TestActivity again = open(main.bookmarkedMenuItem);
        settle(() -> again.emptyLayout.getVisibility() == View.VISIBLE);
    }

    /** Clicks a main-screen entry and launches the test screen it starts. */
    private TestActivity open(View entry) {
        entry.performClick();
        // started() returns the intent the click queued. It is checked to target TestActivity
        // before launching.
        Intent intent = started();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        return AppRun.launch(intent);
    }

    /** The questions the screen shows, once loaded. */
    private static List<Question> questions(TestActivity test) {
        // Loading is asynchronous: getQuestions() stays null until it finishes, then the content
        // layout must be visible.
        settle(() -> test.viewModel.getQuestions() != null);
        assertEquals(View.VISIBLE, test.contentLayout.getVisibility());
        return test.viewModel.getQuestions();
    }

    private static Set<Integer> ids(TestActivity test) {
        // A set collapses duplicates, so comparing its size to the list size checks that no
        // question repeats.
        Set<Integer> ids = new HashSet<>();
        for (Question question : questions(test)) {
            ids.add(question.image.id);
        }
        return ids;
    }

    private static Question question(TestActivity test, int position) {
        return questions(test).get(position);
    }

    /** Turns the pager to the position and returns the page shown there. */
    private static TestQuestionFragment page(TestActivity test, int position) {
        // Waits for the questions first, because the pager has no pages before they load.
        questions(test);
        test.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : test.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment at the requested position counts. If none is found, an
            // AssertionError is thrown.
            if (fragment instanceof TestQuestionFragment && ((TestQuestionFragment) fragment).position == position
                    && fragment.isResumed()) {
                return (TestQuestionFragment) fragment;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Picks the right option (by the bank's right_option) or a wrong one; returns the question id. */
    private static int answer(TestActivity test, int position, boolean right) {
        TestQuestionFragment page = page(test, position);
        int id = question(test, position).image.id;
        // The expected option comes from the bank's right_option, not from the screen.
        int rightOption = count("SELECT right_option FROM questions WHERE id = ?", id);
        RadioGroup options = page.radioGroup;
        for (int i = 0; i < options.getChildCount(); i++) {
            Object tag = options.getChildAt(i).getTag();
            // The comparison (tag == rightOption) == right selects the first matching option when
            // right is true and the first other option when it is false. Untagged children are
            // skipped.
            if (tag != null && ((int) tag == rightOption) == right) {
                options.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return id;
            }
        }
        throw new AssertionError("no option for question " + id);
    }

    /** The next activity started; clears any started before it. */
    private static Intent started() {
        // A one-element array lets the lambda hand back the intent it polled.
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the activities the start opened
        }
    }

    /** Waits for the app's queued database writes (AsyncTasks run one after another). */
    private static void writesDone() {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
        // task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        settle(done::get);
    }

    private static SupportSQLiteDatabase db() {
        return PddDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    /** Runs the main looper and background work, without moving its clock (the marathon counts down), until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        // The deadline is 30 seconds of wall-clock time, independent of the paused looper clock.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // idle() runs only main-looper tasks already due. The short sleep lets background
            // threads finish their work between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

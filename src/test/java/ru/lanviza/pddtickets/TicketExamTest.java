/*
 * Drives the ticket, topic and exam tests end to end on the offline bank. Helpers seed progress
 * with rightOnce or raw SQL, open screens by clicking and launching the started intent, and find
 * fragments in the support fragment manager. answer picks the radio button whose tag equals the
 * bank's right_option, or any other one for a wrong answer. Tests then check both the page and the
 * rows in answers, questions_states and questions_adaptive_weight before reading the
 * ResultActivity intent. Because ResultActivity is launched on its own, its choice is handed back
 * by calling onActivityResult on the TestActivity with its result code.
 */
package ru.lanviza.pddtickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.model.test.Question;
import app.model.test.Section;
import app.model.test.Topic;
import app.test.scenario.TicketsScenarioFragment;
import app.test.scenario.TopicsScenarioFragment;
import app.test.timer.TestQuestionFragment;
import app.ui.tab.TabAdapter;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;
import ru.lanviza.pddtickets.v2.activities.result.ResultActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.activities.trainingmodes.TrainingModesActivity;
import ru.lanviza.pddtickets.v2.database.PddDatabase;
import ru.lanviza.pddtickets.views.CircleProgress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.count;
import static ru.lanviza.pddtickets.AppRun.until;

/** The ticket and topic lists, the ticket, topic and exam tests, answering and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketExamTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity main() throws Exception {
        // Every test starts from the offline start, so it works on the bundled bank.
        return AppRun.launch(AppRun.startOffline());
    }

    /** Clicks a view and launches the activity the click started. */
    private <T extends Activity> T click(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return AppRun.launch(AppRun.nextStarted(10000));
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so pager page creation and click handlers
        // finish before views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first attached fragment of the type; an AssertionError names the type when none
     * is found.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void sql(String sql, Object... args) {
        PddDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    /** Marks a question answered right once under the scenario, as the app's state table keeps it. */
    private static void rightOnce(int questionId, int scenario) {
        // Scenario 1 is the ticket mode and scenario 2 the topic mode, as the extras checked below
        // show.
        sql("INSERT INTO questions_states (profile, question_id, updated, attempts_count, right_count, right_in_a_row, scenario)"
                + " VALUES (1, ?, 0, 1, 1, 1, ?)", questionId, scenario);
    }

    private static String text(String sql, Object... args) {
        android.database.Cursor c = PddDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query(sql, args);
        try {
            // Returns null when the query finds no row; the finally block closes the cursor even
            // if getString throws.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private static TestActivity loaded(TestActivity test) {
        // Pages can only be shown once both the view model's question list and the pager adapter
        // exist.
        until(() -> test.viewModel.getQuestions() != null && test.pagerAdapter != null, 30000);
        return test;
    }

    private static List<Question> questions(TestActivity test) {
        return test.viewModel.getQuestions();
    }

    /** The page of the question at position, once the pager shows it. */
    private static TestQuestionFragment page(TestActivity test, int position) {
        // Switching without smooth scroll plus idle() lets the pager attach the page. The search
        // skips fragments whose view is null, so it returns only the page actually shown at that
        // position.
        test.viewPager.setCurrentItem(position, false);
        idle();
        for (Fragment f : test.getSupportFragmentManager().getFragments()) {
            if (f instanceof TestQuestionFragment && ((TestQuestionFragment) f).position == position && f.getView() != null) {
                return (TestQuestionFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static int rightOption(int questionId) {
        return count("SELECT right_option FROM questions WHERE id = ?", questionId);
    }

    /** Picks the bank's right option of the question at position, or a wrong one. */
    private static TestQuestionFragment answer(TestActivity test, int position, boolean right) {
        TestQuestionFragment page = page(test, position);
        // A question's image.id is its row id in the bank, the same id right_option is looked up
        // by.
        int rightId = rightOption(questions(test).get(position).image.id);
        for (int i = 0; i < page.radioGroup.getChildCount(); i++) {
            View option = page.radioGroup.getChildAt(i);
            // Each option's tag holds its option id. The equality with right chooses either the
            // right option or the first wrong one; with no match the helper throws.
            if (option instanceof RadioButton && ((Integer) option.getTag() == rightId) == right) {
                option.performClick();
                idle();
                return page;
            }
        }
        throw new AssertionError("no option to pick at " + position);
    }

    private static Intent resultIntent() {
        Intent next = AppRun.nextStarted(10000);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private String string(int id) {
        return context.getString(id);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketsTabShowsFortyTicketsWithTheirProgressAndStartsTheTappedTicket() throws Exception {
        MainActivity main = main();
        // Ticket 5 covers question ids 81–100. Seven right answers in scenario 1 give "7/20" and
        // 35 percent. The answer to 88 under scenario 2 does not count for the ticket, and ticket
        // 1 stays at "0/20".
        for (int id = 81; id <= 87; id++) {
            rightOnce(id, 1);
        }
        rightOnce(88, 2);
        TrainingModesActivity modes = click(main, R.id.btn_questions);
        TicketsScenarioFragment tickets = fragment(modes, TicketsScenarioFragment.class);
        until(() -> tickets.adapter != null, 30000);

        assertEquals(40, tickets.gridView.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row for position 4, which is
        // ticket 5.
        View five = tickets.adapter.getView(4, null, tickets.gridView);
        assertEquals("№5", ((TextView) five.findViewById(R.id.number_text_view)).getText().toString());
        assertEquals("7/20", ((TextView) five.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(35, ((CircleProgress) five.findViewById(R.id.progress_bar)).progress);
        View one = tickets.adapter.getView(0, null, tickets.gridView);
        assertEquals("0/20", ((TextView) one.findViewById(R.id.progress_text)).getText().toString());

        tickets.gridView.performItemClick(five, 4, 4);
        Intent started = AppRun.nextStarted(10000);
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("scenario", 0));
        assertEquals(5, started.getIntExtra("ticket_number", 0));
    }

    @Test
    public void topicsTabSplitsEachTopicIntoPartsOfTwentyAndATappedPartTestsThoseQuestions() throws Exception {
        MainActivity main = main();
        int size = count("SELECT COUNT(*) FROM questions_topics WHERE topic_id = 1");
        // A topic's questions are taken in order of ticket_number, then number; the first five of
        // topic 1 are marked right under scenario 2.
        String firstFive = "SELECT question_id FROM questions_topics JOIN questions ON questions.id = question_id"
                + " WHERE topic_id = 1 ORDER BY ticket_number, number LIMIT 5";
        sql("INSERT INTO questions_states (profile, question_id, updated, attempts_count, right_count, right_in_a_row, scenario)"
                + " SELECT 1, question_id, 0, 1, 1, 1, 2 FROM (" + firstFive + ")");
        TrainingModesActivity modes = click(main, R.id.btn_questions);
        TopicsScenarioFragment topics = fragment(modes, TopicsScenarioFragment.class);
        until(() -> topics.adapter != null, 30000);

        List<Object> items = topics.adapter.items;
        assertEquals(text("SELECT name FROM topics WHERE id = 1"), ((Section) items.get(0)).title);
        Topic whole = (Topic) items.get(1);
        Topic part1 = (Topic) items.get(2);
        Topic part2 = (Topic) items.get(3);
        assertEquals(size, whole.total);
        assertEquals(20, part1.total);
        // parts = ceil(size / 20). For example, size 47 gives 3 parts. Item 0 is the section, item
        // 1 the whole topic, items 2 to 1 + parts the parts, and the next section sits at 2 +
        // parts.
        int parts = (size + 19) / 20;
        assertTrue(items.get(2 + parts) instanceof Section);
        View row = topics.adapter.getView(2, null, topics.listView);
        assertEquals("Часть 1 (Вопросов: 20)", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Part 1 has 5 of its 20 right, which gives 25. The whole row shows 500 / size with
        // integer division; for example, size 47 gives 10.
        assertEquals(25, ((CircleProgress) row.findViewById(R.id.progress_bar)).progress);
        View wholeRow = topics.adapter.getView(1, null, topics.listView);
        assertEquals("Вся тема (Вопросов: " + size + ")", ((TextView) wholeRow.findViewById(R.id.title)).getText().toString());
        assertEquals(500 / size, ((CircleProgress) wholeRow.findViewById(R.id.progress_bar)).progress);

        topics.listView.performItemClick(topics.adapter.getView(3, null, topics.listView), 3, -1);
        TestActivity part = loaded(AppRun.launch(AppRun.nextStarted(10000)));
        // Part 2 must ask topic questions 21 to 40 in topic order. The loop checks 20 of them, so
        // topic 1 must hold at least 40 questions.
        assertEquals(part2.total, questions(part).size());
        String second = "SELECT question_id FROM questions_topics JOIN questions ON questions.id = question_id"
                + " WHERE topic_id = 1 ORDER BY ticket_number, number LIMIT 1 OFFSET ?";
        for (int i = 0; i < 20; i++) {
            assertEquals(count(second, 20 + i), questions(part).get(i).image.id);
        }

        answer(part, 0, true);
        int id = questions(part).get(0).image.id;
        // A right answer in a topic test records right_in_a_row 1 under scenario 2.
        until(() -> count("SELECT right_in_a_row FROM questions_states WHERE question_id = ? AND scenario = 2", id) == 1, 10000);

        topics.listView.performItemClick(wholeRow, 1, -1);
        TestActivity all = loaded(AppRun.launch(AppRun.nextStarted(10000)));
        assertEquals(size, questions(all).size());
    }

    @Test
    public void aTicketAsksItsTwentyQuestionsInOrderShowsRightWrongAndHintAndSavesEachAnswer() throws Exception {
        TrainingModesActivity modes = click(main(), R.id.btn_questions);
        TicketsScenarioFragment tickets = fragment(modes, TicketsScenarioFragment.class);
        until(() -> tickets.adapter != null, 30000);
        tickets.gridView.performItemClick(tickets.adapter.getView(4, null, tickets.gridView), 4, 4);
        TestActivity test = loaded(AppRun.launch(AppRun.nextStarted(10000)));

        assertEquals(20, questions(test).size());
        for (int n = 1; n <= 20; n++) {
            // Ticket 5 asks question ids 81 to 100 in order.
            assertEquals(80 + n, questions(test).get(n - 1).image.id);
        }
        assertEquals("Билет 5 Вопрос 1", test.titleView.getText().toString());

        // A right answer shows the you_are_right label, the right option's text and the answer
        // container.
        TestQuestionFragment first = answer(test, 0, true);
        assertEquals(text("SELECT text FROM questions WHERE id = 81"), first.questionView.getText().toString());
        assertEquals(string(R.string.you_are_right), first.rightAnswerLabel.getText().toString());
        assertEquals(text("SELECT text FROM options WHERE id = ?", rightOption(81)), first.rightAnswerView.getText().toString());
        assertEquals(View.VISIBLE, first.answerContainer.getVisibility());

        // A wrong answer shows the chosen option's text as "your answer", next to a different
        // right option.
        TestQuestionFragment second = answer(test, 1, false);
        assertEquals(string(R.string.your_answer), second.wrongAnswerLabel.getText().toString());
        assertEquals(questions(test).get(1).answerText, second.wrongAnswerView.getText().toString());
        assertFalse(second.wrongAnswerView.getText().toString().equals(second.rightAnswerView.getText().toString()));
        assertEquals(text("SELECT text FROM options WHERE id = ?", rightOption(82)), second.rightAnswerView.getText().toString());

        TestQuestionFragment third = page(test, 2);
        assertEquals(View.VISIBLE, third.imageView.getVisibility());
        // Question images are read from files/tickets/questions and load asynchronously. The hint
        // stays hidden until the hint button is clicked, and then it shows the question's comment.
        assertTrue(new File(context.getFilesDir(), "tickets/questions/" + text("SELECT image FROM questions WHERE id = 83")).isFile());
        until(() -> third.imageView.getDrawable() != null, 10000);
        assertEquals(View.GONE, third.hintView.getVisibility());
        third.hintButton.performClick();
        assertEquals(View.VISIBLE, third.hintView.getVisibility());
        assertEquals(text("SELECT comment FROM questions WHERE id = 83"), third.hintView.getText().toString());

        // Two answers give 2 answer rows and 2 weight rows, but 3 state rows: 81 and 82 under
        // scenario 1, plus 82 under scenario 6 after the wrong answer.
        until(() -> count("SELECT COUNT(*) FROM answers") == 2
                && count("SELECT COUNT(*) FROM questions_adaptive_weight") == 2
                && count("SELECT COUNT(*) FROM questions_states") == 3, 10000);
        assertEquals(1, count("SELECT COUNT(*) FROM answers WHERE question_id = 81 AND scenario = 1 AND is_right = 1 AND option = ?", rightOption(81)));
        assertEquals(1, count("SELECT COUNT(*) FROM answers WHERE question_id = 82 AND scenario = 1 AND is_right = 0"));
        assertEquals(1, count("SELECT right_in_a_row FROM questions_states WHERE question_id = 81 AND scenario = 1"));
        assertEquals(0, count("SELECT right_in_a_row FROM questions_states WHERE question_id = 82 AND scenario = 1"));
        assertEquals(0, count("SELECT right_in_a_row FROM questions_states WHERE question_id = 82 AND scenario = 6"));
        // A right answer leaves weight 1/3 with right_in_a_row 1, while a wrong one leaves weight
        // 1 with 0.
        assertEquals(1, count("SELECT COUNT(*) FROM questions_adaptive_weight WHERE question_id = 81 AND right_in_a_row = 1 AND abs(weight - 1.0 / 3) < 0.001"));
        assertEquals(1, count("SELECT COUNT(*) FROM questions_adaptive_weight WHERE question_id = 82 AND right_in_a_row = 0 AND weight = 1"));

        for (int i = 2; i < 20; i++) {
            answer(test, i, true);
        }
        // With 19 of 20 right the title is not_bad, the time has the form mm:ss, and a next button
        // is offered.
        ResultActivity result = AppRun.launch(resultIntent());
        assertEquals(string(R.string.not_bad), shown(result, R.id.title));
        assertEquals("19 " + string(R.string.of) + " 20", shown(result, R.id.answers));
        assertTrue(shown(result, R.id.time).matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.button_next).getVisibility());
    }

    @Test
    public void theResultScreenReviewsRestartsAndOpensTheNextTicketAndSharesItsText() throws Exception {
        TestActivity.startTicket(main(), 7);
        TestActivity test = loaded(AppRun.launch(AppRun.nextStarted(10000)));
        for (int i = 0; i < 20; i++) {
            // Every answer is right except position 4, so 19 of 20.
            answer(test, i, i != 4);
        }
        // The same result intent is reused to launch three result screens in turn.
        Intent shown = resultIntent();

        ResultActivity answers = AppRun.launch(shown);
        // "answers" finishes the result screen. Passing its code back keeps the test open in
        // review mode: swiping is on, the tabs are coloured and question 5's answer is shown.
        answers.findViewById(R.id.button_answers).performClick();
        assertTrue(answers.isFinishing());
        test.onActivityResult(0, shadowOf(answers).getResultCode(), null);
        idle();
        assertFalse(test.isFinishing());
        assertTrue(test.viewPager.swipeEnabled);
        assertTrue(((TabAdapter) test.tabLayout.getAdapter()).colored);
        assertEquals(View.VISIBLE, page(test, 4).answerContainer.getVisibility());

        ResultActivity reload = AppRun.launch(shown);
        // "reload" closes the test and starts ticket 7 again in scenario 1.
        reload.findViewById(R.id.button_reload).performClick();
        test.onActivityResult(0, shadowOf(reload).getResultCode(), null);
        assertTrue(test.isFinishing());
        Intent again = AppRun.nextStarted(10000);
        assertEquals(7, again.getIntExtra("ticket_number", 0));
        assertEquals(1, again.getIntExtra("scenario", 0));

        TestActivity rerun = loaded(AppRun.launch(again));
        ResultActivity next = AppRun.launch(shown);
        assertTrue(shown(next, R.id.answers).startsWith("19 "));
        // Share sends text that starts with the score. "next" from the rerun opens ticket 8, the
        // played ticket plus one.
        shadowOf(next).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Я ответил(а) верно на 19 из 20 вопросов"));
        next.findViewById(R.id.button_next).performClick();
        rerun.onActivityResult(0, shadowOf(next).getResultCode(), null);
        assertTrue(rerun.isFinishing());
        Intent eighth = AppRun.nextStarted(10000);
        assertEquals(8, eighth.getIntExtra("ticket_number", 0));
    }

    @Test
    public void nextStillOpensTheTicketAfterThePlayedOneWhenTheTestScreenWasRecreated() throws Exception {
        TestActivity.startTicket(main(), 7);
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, AppRun.nextStarted(10000)).setup();
        loaded(controller.get());
        // Recreating the activity must keep the played ticket number, so "next" still leads to 8.
        controller.recreate();
        TestActivity test = controller.get();
        for (int i = 0; i < 20; i++) {
            answer(test, i, true);
        }
        ResultActivity result = AppRun.launch(resultIntent());
        assertEquals(string(R.string.excellent), shown(result, R.id.title));

        result.findViewById(R.id.button_next).performClick();
        test.onActivityResult(0, shadowOf(result).getResultCode(), null);
        assertEquals(8, AppRun.nextStarted(10000).getIntExtra("ticket_number", 0));
    }

    private TestActivity exam() throws Exception {
        return loaded(click(main(), R.id.btn_exam));
    }

    @Test
    public void theExamAsksFourBlocksOfFiveFromRandomTicketsWithoutFeedbackAndAPerfectRunPasses() throws Exception {
        TestActivity test = exam();

        assertEquals(20, questions(test).size());
        // Block b holds positions (b−1)*5 to (b−1)*5+4 from a single ticket, and numbers run from
        // 1 to 20 across the blocks. For example, block 3 is positions 10–14 with numbers 11–15.
        for (int block = 1; block <= 4; block++) {
            int ticket = questions(test).get((block - 1) * 5).image.ticketNumber;
            for (int n = 1; n <= 5; n++) {
                Question q = questions(test).get((block - 1) * 5 + n - 1);
                assertEquals(block, q.image.blockNumber);
                assertEquals(ticket, q.image.ticketNumber);
                assertEquals((block - 1) * 5 + n, q.image.number);
            }
        }
        assertEquals(View.VISIBLE, test.timerContainer.getVisibility());
        // Two seconds in, the timer reads 19:xx, a countdown from 20 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(test.timerView.getText().toString().matches("19:\\d\\d"));

        // In the exam, an answer shows no feedback and no hint, and the pager moves on to the next
        // question.
        TestQuestionFragment first = answer(test, 0, true);
        assertEquals(View.GONE, first.answerContainer.getVisibility());
        assertEquals(View.GONE, first.hintButton.getVisibility());
        assertEquals(View.GONE, first.hintView.getVisibility());
        assertEquals(1, test.viewPager.getCurrentItem());

        for (int i = 1; i < 20; i++) {
            answer(test, i, true);
        }
        ResultActivity result = AppRun.launch(resultIntent());
        assertEquals(string(R.string.no_mistakes), shown(result, R.id.title));
        assertEquals(string(R.string.exam_perfecto), shown(result, R.id.message));
        // A perfect run stores one passed exam row (status 1) and 20 answers under scenario 3.
        until(() -> count("SELECT COUNT(*) FROM exam_stats WHERE status = 1") == 1, 10000);
        until(() -> count("SELECT COUNT(*) FROM answers WHERE scenario = 3") == 20, 10000);
    }

    /** The dialog the exam shows, once shown. */
    private static String dialogText() {
        // Waits until a dialog is showing, then reads its message text.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mistakesInTwoBlocksAddFiveQuestionsEachFromAnotherTicketAndTenMinutesAndRightExtrasPass() throws Exception {
        TestActivity test = exam();
        for (int i = 0; i < 20; i++) {
            // Mistakes at positions 2 and 12 fall in blocks 1 and 3. That adds 10 questions: 20–24
            // for block 1 and 25–29 for block 3, each from a ticket other than the block's own.
            answer(test, i, i != 2 && i != 12);
        }

        assertEquals(30, questions(test).size());
        assertEquals(string(R.string.you_give) + " 2 " + string(R.string.wrong_answer_10), dialogText());
        for (int i = 20; i < 30; i++) {
            Question extra = questions(test).get(i);
            int block = i < 25 ? 1 : 3;
            assertEquals(block, extra.image.blockNumber);
            assertTrue(extra.image.ticketNumber != questions(test).get((block - 1) * 5).image.ticketNumber);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        // After the dialog's neutral button, the timer's max is 600 and the timer reads 09:xx, ten
        // extra minutes.
        assertEquals(600, test.timerProgress.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(test.timerView.getText().toString().matches("09:\\d\\d"));

        for (int i = 20; i < 30; i++) {
            answer(test, i, true);
        }
        ResultActivity result = AppRun.launch(resultIntent());
        assertEquals(string(R.string.exam_success), shown(result, R.id.title));
        assertEquals(string(R.string.exam_success_with_mistakes), shown(result, R.id.message));
        // Two first-round mistakes followed by right extras still pass: 28 of 30.
        assertEquals("28 " + string(R.string.of) + " 30", shown(result, R.id.answers));
        until(() -> count("SELECT COUNT(*) FROM exam_stats WHERE status = 1") == 1, 10000);
    }

    @Test
    public void aMistakeInAnExtraQuestionFailsTheExam() throws Exception {
        TestActivity test = exam();
        for (int i = 0; i < 20; i++) {
            // One mistake at position 7, in block 2, adds five questions for a total of 25.
            answer(test, i, i != 7);
        }
        assertEquals(25, questions(test).size());
        assertEquals(string(R.string.you_give) + " 1 " + string(R.string.wrong_answers_5), dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        answer(test, 20, true);
        // A wrong extra answer ends the exam at once as failed for an additional mistake, and no
        // passed row is stored.
        answer(test, 21, false);
        ResultActivity result = AppRun.launch(resultIntent());
        assertEquals(string(R.string.exam_fail), shown(result, R.id.title));
        assertEquals(string(R.string.exam_fail_additional_mistake), shown(result, R.id.message));
        until(() -> count("SELECT COUNT(*) FROM exam_stats WHERE status = 0") == 1, 10000);
        assertEquals(0, count("SELECT COUNT(*) FROM exam_stats WHERE status = 1"));
    }

    @Test
    public void twoMistakesInOneBlockOrThreeMistakesEndTheExamAsFailed() throws Exception {
        TestActivity test = exam();
        // Mistakes at 5 and 9 are both in block 2, which ends the exam with the block-mistake
        // message after only two answers.
        answer(test, 5, false);
        answer(test, 9, false);
        ResultActivity result = AppRun.launch(resultIntent());
        assertEquals(string(R.string.exam_fail_block_mistake), shown(result, R.id.message));
        until(() -> count("SELECT COUNT(*) FROM exam_stats WHERE status = 0") == 1, 10000);

        TestActivity.startExam(test);
        TestActivity second = loaded(AppRun.launch(AppRun.nextStarted(10000)));
        // Mistakes at 0, 5 and 10 hit blocks 1, 2 and 3. Three mistakes end the exam at 0 of 20,
        // and the second failed row is stored.
        answer(second, 0, false);
        answer(second, 5, false);
        answer(second, 10, false);
        ResultActivity three = AppRun.launch(resultIntent());
        assertEquals(string(R.string.exam_fail), shown(three, R.id.title));
        assertEquals(string(R.string.exam_fail_too_many_mistakes), shown(three, R.id.message));
        assertEquals("0 " + string(R.string.of) + " 20", shown(three, R.id.answers));
        until(() -> count("SELECT COUNT(*) FROM exam_stats WHERE status = 0") == 2, 10000);
    }

    @Test
    public void theExamEndsWhenItsTwentyMinutesRunOut() throws Exception {
        TestActivity test = exam();
        answer(test, 0, true);

        // Letting 20 minutes pass ends the exam: the intent carries time_ended, and the result
        // shows 1 of 20 with the timeout message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        Intent shown = resultIntent();
        assertTrue(shown.getBooleanExtra("time_ended", false));
        ResultActivity result = AppRun.launch(shown);
        assertEquals(string(R.string.exam_fail_timeout_too_many_unanswered), shown(result, R.id.message));
        assertEquals("1 " + string(R.string.of) + " 20", shown(result, R.id.answers));
    }
}

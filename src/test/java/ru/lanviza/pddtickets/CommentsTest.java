/*
 * Robolectric tests for the comments screen against a local stub server. openComments walks from
 * the launcher screen through main, training modes, ticket 1 and its second question to the
 * comments menu, and returns the comments RecyclerView. Each test then lays the list out again
 * inside until, because rows bind only on layout, and binding near the end asks for more pages.
 * The server's error counter decides whether the comments requests fail. stopServer runs after
 * every test, so every test must call openComments first.
 */
package ru.lanviza.pddtickets;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.stub.StubServer;
import app.test.scenario.TicketsScenarioFragment;
import ru.lanviza.pddtickets.v2.activities.comments.CommentsActivity;
import ru.lanviza.pddtickets.v2.activities.init.InitActivity;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.activities.trainingmodes.TrainingModesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.until;

/** A question's comments, paged from the server. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Created by openComments, one per test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the app against the server, opens ticket 1 at its second question (id 2, which has 17
     * comments on the server) and opens that question's comments from its menu; the server fails
     * the next requests given, which are the comments' own.
     */
    private RecyclerView openComments(int failures) throws Exception {
        // Port 0 takes a free port, which url then names for reset.
        server = new StubServer(0).start();
        AppRun.reset(server.url());
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // The later button appears once the start work is done; clicking it leads on to the main
        // screen.
        until(() -> init.laterButton.isShown(), 30000);
        init.laterButton.performClick();
        MainActivity main = AppRun.launch(AppRun.nextStarted(60000));
        main.findViewById(R.id.btn_questions).performClick();
        TrainingModesActivity modes = AppRun.launch(AppRun.nextStarted(10000));
        // The first fragment is taken as the tickets list, and its grid is read directly.
        GridView tickets = ((TicketsScenarioFragment) modes.getSupportFragmentManager().getFragments().get(0)).gridView;
        until(() -> tickets.getAdapter() != null, 30000);
        // performItemClick needs a row view; one built from the adapter at position 0 stands for
        // ticket 1.
        tickets.performItemClick(tickets.getAdapter().getView(0, null, tickets), 0, 0);
        TestActivity test = AppRun.launch(AppRun.nextStarted(10000));
        until(() -> test.viewPager.getAdapter() != null, 30000);
        // Index 1 is the second question; false skips the page animation.
        test.viewPager.setCurrentItem(1, false);
        // clickMenuItem returns false until the item is handled, so until keeps trying.
        until(() -> shadowOf(test).clickMenuItem(R.id.action_comments), 10000);

        // Set only now, after the question screen has loaded, so that only the comments' requests
        // fail.
        server.errors.set(failures);
        Intent intent = AppRun.nextStarted(10000);
        // Checks that the comments screen was asked for question 2.
        assertEquals(2, intent.getIntExtra(CommentsActivity.ARG_QUESTION_ID, 0));
        CommentsActivity comments = AppRun.launch(intent);
        return comments.findViewById(R.id.list);
    }

    /** Lays the list out, so that it binds the rows that fit (binding a row near the end asks for the next page). */
    private static void layout(RecyclerView list, int height) {
        // 480 px wide and the given height, both exact, so the list lays out like a fixed screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstPageShowsItsCommentsAndScrollingLoadsTheNext() throws Exception {
        RecyclerView list = openComments(0);
        until(() -> {
            layout(list, 800);
            // Waits until position 0 holds view type 0, the comment row type that the assertions
            // below read.
            return list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0
                    && list.findViewHolderForAdapterPosition(0).getItemViewType() == 0;
        }, 30000);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ольга", text(first, R.id.authorTextView));
        assertEquals("02.03.2019 05:17", text(first, R.id.dateTextView));
        assertEquals("Ответил неправильно, пояснение помогло.", text(first, R.id.commentTextView));
        // The first comment replies to no one, so its reply line is hidden; the third shows the
        // name it replies to.
        assertEquals(View.GONE, first.findViewById(R.id.replyToTextView).getVisibility());
        assertEquals("Дмитрий", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.replyToTextView));
        // The avatar loads asynchronously, so it has its own wait.
        until(() -> ((ImageView) first.findViewById(R.id.avaImageView)).getDrawable() != null, 30000);

        // Keeps laying out until all 17 comments are there, however the server splits them into
        // pages.
        until(() -> {
            layout(list, 800);
            return list.getAdapter().getItemCount() == 17;
        }, 30000);
        // The scroll takes effect only at the next layout, which the following call performs.
        list.scrollToPosition(16);
        layout(list, 800);
        View last = list.findViewHolderForAdapterPosition(16).itemView;
        assertEquals("Светлана", text(last, R.id.authorTextView));
        assertEquals("18.03.2019 13:49", text(last, R.id.dateTextView));
    }

    @Test
    public void aServerErrorShowsRetryAndRetryLoads() throws Exception {
        // 1000 failures means every comments request fails until the counter is cleared.
        RecyclerView list = openComments(1000);
        until(() -> {
            layout(list, 800);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.progressButton).isShown();
        }, 30000);
        View retry = list.findViewHolderForAdapterPosition(0).itemView;
        // The only row is the retry row, since no comment has loaded.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Не удалось загрузить комментарии", text(retry, R.id.progressTextView));
        // In the error state the progress bar is hidden and the retry button is shown.
        assertEquals(View.GONE, retry.findViewById(R.id.progressBar).getVisibility());

        // Errors are turned off before the click, so the repeated request succeeds.
        server.errors.set(0);
        retry.findViewById(R.id.progressButton).performClick();
        until(() -> {
            layout(list, 800);
            return list.getAdapter().getItemCount() >= 10;
        }, 30000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        // After the retry the list fills from the first comment.
        assertEquals("Ольга", text(first.itemView, R.id.authorTextView));
    }
}

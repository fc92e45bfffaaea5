/*
 * Checks the start screen in three setups. The first is offline, where startOffline imports the
 * bundled bank and leads to the main screen. The second uses a StubServer whose url is passed to
 * AppRun.reset before InitActivity is built, which exercises the update offer, "later" and the
 * error/retry path. The third is the update check service that the main screen starts. Tests that
 * start a server store it in the server field, so stopServer can stop it after every test,
 * including one that fails an assertion.
 */
package ru.lanviza.pddtickets;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPreferences;
import app.stub.StubServer;
import ru.lanviza.pddtickets.v2.activities.init.InitActivity;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.count;
import static ru.lanviza.pddtickets.AppRun.until;

/** The start: loading the bundled bank, the update from the server, and the background check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start a server; null otherwise, which stopServer checks before
     * stopping.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private InitActivity startAgainstServer() throws Exception {
        server = new StubServer(0).start();
        AppRun.reset(server.url());
        // setup() takes the activity through create, start and resume, so its startup work begins
        // here.
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    @Test
    public void firstStartOfflineImportsTheBankAndOpensTheMainScreen() throws Exception {
        Intent next = AppRun.startOffline();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 800 questions spread over 40 distinct tickets, that is 20 per ticket.
        assertEquals(800, count("SELECT COUNT(*) FROM questions"));
        assertEquals(40, count("SELECT COUNT(DISTINCT ticket_number) FROM questions"));
        assertTrue(count("SELECT COUNT(*) FROM pdd_rules_articles") > 0);
    }

    @Test
    public void updateInstallsTheNewerBankAndStoresItsVersion() throws Exception {
        InitActivity init = startAgainstServer();
        // Against the default stub, the offer shows the update button, the status text and a
        // visible "later" button.
        until(() -> init.updateButton.isShown(), 30000);
        assertEquals("Доступно обновление базы вопросов и ПДД", init.statusView.getText().toString());
        assertEquals(View.VISIBLE, init.laterButton.getVisibility());

        init.updateButton.performClick();
        Intent next = AppRun.nextStarted(60000);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the update, the stored versions are the server's: 27 for questions and 3 for
        // rules. Every question's comment then ends in "базы 27.", so all 800 rows come from the
        // new bank.
        assertEquals(27, AppPreferences.INSTANCE.getQuestionsVersion(context));
        assertEquals(3, AppPreferences.INSTANCE.getRulesVersion(context));
        assertEquals(800, count("SELECT COUNT(*) FROM questions"));
        assertEquals(800, count("SELECT COUNT(*) FROM questions WHERE comment LIKE '%базы 27.'"));
    }

    @Test
    public void laterGoesOnWithTheBundledBank() throws Exception {
        InitActivity init = startAgainstServer();
        until(() -> init.laterButton.isShown(), 30000);

        init.laterButton.performClick();
        AppRun.nextStarted(60000);

        // Choosing "later" keeps version 26 and the comments of the bundled bank.
        assertEquals(26, AppPreferences.INSTANCE.getQuestionsVersion(context));
        assertEquals(800, count("SELECT COUNT(*) FROM questions WHERE comment LIKE '%базы 26.'"));
    }

    @Test
    public void aServerErrorDuringTheUpdateShowsRetryAndRetryAsksAgain() throws Exception {
        InitActivity init = startAgainstServer();
        until(() -> init.updateButton.isShown(), 30000);

        // With errors at 1000, the update must end in the retry state with the update button gone.
        // With errors back at 0, retry must lead back to the offer.
        server.errors.set(1000);
        init.updateButton.performClick();
        until(() -> init.retryButton.isShown(), 30000);
        assertEquals(View.GONE, init.updateButton.getVisibility());

        server.errors.set(0);
        init.retryButton.performClick();
        until(() -> init.updateButton.isShown(), 30000);
    }

    @Test
    public void theBackgroundCheckGetsAFreshTokenOnAWrongOneAndStops() throws Exception {
        server = new StubServer(0).start();
        // These versions, 26 and 2, match the bundled bank, so no offer is expected and
        // InitActivity goes straight on to the main screen.
        server.questionsVersion = 26;
        server.rulesVersion = 2;
        AppRun.reset(server.url());
        Robolectric.buildActivity(InitActivity.class).setup();
        Intent main = AppRun.nextStarted(60000);
        // The stale token is stored after the start and before the main screen launches, so the
        // check service the main screen starts must replace it.
        AppPreferences.INSTANCE.setAccountToken(context, "stale");

        AppRun.launch(main);
        // Robolectric only records started services, so the test builds the recorded one itself
        // and runs onStartCommand with flags 0 and startId 1.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TicketsUpdateCheckService.class.getName(), check.getComponent().getClassName());
        Service service = Robolectric.buildService(TicketsUpdateCheckService.class, check).create().startCommand(0, 1).get();
        // The check must finish by stopping itself, and by then the token must differ from
        // "stale".
        until(() -> shadowOf(service).isStoppedBySelf(), 30000);

        String token = AppPreferences.INSTANCE.getAccountToken(context);
        assertNotNull(token);
        assertNotEquals("stale", token);
    }
}

/*
 * Robolectric tests of the main screen. Each test starts the app offline through AppRun, so no
 * network is needed. State is seeded by calling the app's DAO directly, and count waits until the
 * rows land. mainWhenShown then relaunches the saved main intent and waits for the learned count
 * to show. Buttons are checked by the intents they fire rather than by opening the screens.
 * Purchases go through the billing client's test purchases, which reset clears. installBrowser and
 * installCompanion register fake apps, so intents that need a handler can resolve.
 */
package ru.lanviza.pddtickets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.core.AppPreferences;
import app.core.TicketStore;
import app.database.dao.QuizDao;
import ru.lanviza.pddtickets.v2.activities.donate.DonateActivity;
import ru.lanviza.pddtickets.v2.activities.donateexpress.DonateExpressActivity;
import ru.lanviza.pddtickets.v2.activities.info.InfoActivity;
import ru.lanviza.pddtickets.v2.activities.main.MainActivity;
import ru.lanviza.pddtickets.v2.activities.rules.RulesActivity;
import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.activities.trainingmodes.TrainingModesActivity;
import ru.lanviza.pddtickets.v2.database.PddDatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.lanviza.pddtickets.AppRun.count;
import static ru.lanviza.pddtickets.AppRun.launch;
import static ru.lanviza.pddtickets.AppRun.nextStarted;
import static ru.lanviza.pddtickets.AppRun.until;

/** The main screen: its dashboard, buttons and menus, the paid theme and express mode, about, companions, rating. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A store page prefix; tests append a package name and compare whole links or prefixes.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

    /**
     * Fetched on every call, since startOffline resets the database singleton.
     */
    private QuizDao dao() {
        return PddDatabase.getInstance(context).quizDao();
    }

    /** Right answers in a row to each question from..to, written as the answering path writes them. */
    private void answerRight(int from, int to, int times) {
        // Each pass marks every question in the range once, so times passes give that many right
        // answers in a row per question.
        for (int i = 0; i < times; i++) {
            for (int q = from; q <= to; q++) {
                dao().updateAdaptiveWeight(TicketStore.Key.ID, q, true);
            }
        }
    }

    private MainActivity mainWhenShown(Intent main, int learned) {
        MainActivity activity = launch(main);
        // The dashboard fills from asynchronous queries, so the test waits until the scale shows
        // the expected learned count.
        until(() -> activity.scaleView.getProgress() == learned, 30000);
        return activity;
    }

    private Intent clicked(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Each click must fire one start within 5 s, or the test fails with a timeout.
        return nextStarted(5000);
    }

    /** One app that views web links, writes mail and takes shared text. */
    private void installBrowser() {
        // Only this made-up activity's filters matter; no code runs for it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_VIEW);
        filter.addAction(Intent.ACTION_SENDTO);
        filter.addAction(Intent.ACTION_SEND);
        // Implicit startActivity intents match only filters that have CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // The filter's actions and schemes combine, so https views and mailto sends both resolve
        // here.
        filter.addDataScheme("mailto");
        packages.addIntentFilterForActivity(browser, filter);
        // Sharing needs its own filter because it matches on a MIME type, not a scheme.
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            share.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A literal, valid type never throws here; the checked exception is rethrown as an
            // error only to satisfy the compiler.
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(browser, share);
    }

    private void installCompanion(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installed as a package so a lookup by name finds it, with a launcher activity so a
        // launch intent for it resolves.
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void dashboardShowsLearnedLevelsMistakesAndMarathonRecordFromSavedAnswers() throws Exception {
        Intent main = AppRun.startOffline();
        // Question 1 gets one right answer, question 2 two and question 3 three, six in a row in
        // total, which the SUM below waits for.
        answerRight(1, 3, 1);
        answerRight(2, 3, 1);
        answerRight(3, 3, 1);
        for (int q = 10; q <= 11; q++) {
            // Two wrong answers under scenario 6, the scenario the mistakes button opens in
            // eachButtonOpensItsScreen.
            dao().updateQuestionState(TicketStore.Key.ID, q, false, 6);
        }
        dao().saveMarathonBest(TicketStore.Key.ID, 7);
        // The writes may finish off the main thread, so the test waits for all three tables before
        // launching.
        until(() -> count("SELECT SUM(right_in_a_row) FROM questions_adaptive_weight") == 6
                && count("SELECT COUNT(*) FROM questions_states WHERE scenario = 6") == 2
                && count("SELECT COUNT(*) FROM marathon_best") == 1, 30000);

        // Three questions have at least one right answer, so three count as learned.
        MainActivity activity = mainWhenShown(main, 3);
        // The counts arrive from separate queries.
        until(() -> activity.statsButton1.getText().toString().endsWith(")")
                && activity.marathonRecordLabel.getVisibility() == View.VISIBLE, 30000);

        // The levels are the questions right at least once, twice and three times: 3, 2 and 1, and
        // each bar matches its number.
        assertEquals("3", activity.paramValue1.getText().toString());
        assertEquals(3, activity.progressBar1.getProgress());
        assertEquals("2", activity.paramValue2.getText().toString());
        assertEquals(2, activity.progressBar2.getProgress());
        assertEquals("1", activity.paramValue3.getText().toString());
        assertEquals(1, activity.progressBar3.getProgress());
        assertEquals("Мои ошибки (2)", activity.statsButton1.getText().toString());
        assertEquals(View.VISIBLE, activity.marathonRecordLabel.getVisibility());
        assertEquals("Рекорд марафона: 7", activity.marathonRecordLabel.getText().toString());
        // Far below the 200 learned answers that bring up the rating card.
        assertEquals(View.GONE, activity.ratingCard.getVisibility());

        // The scale's inner fill stays inside the scale.
        float[] radius = new float[1];
        // A canvas that records only the radius of the circle drawn; the bitmap's size plays no
        // part in that value.
        activity.scaleView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float r, Paint paint) {
                radius[0] = r;
            }
        });
        assertTrue(activity.scaleView.getWidth() > 0);
        // Half the width less the scale width; a 300 px view with a scale width of 20, for
        // example, gives 130.
        assertEquals(activity.scaleView.getWidth() / 2f - activity.scaleView.getScaleWidth(), radius[0], 0.01f);
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        // A fresh install has 0 learned.
        MainActivity activity = mainWhenShown(AppRun.startOffline(), 0);
        // Pairs of a button id and the scenario number the test screen must be started with.
        int[][] scenarios = {
                {R.id.btn_exam, 3}, {R.id.menu_item_bookmarked, 9}, {R.id.menu_item_marathon, 5},
                {R.id.menu_item_hardest, 4}, {R.id.stats_btn_1, 6}};
        for (int[] button : scenarios) {
            Intent intent = clicked(activity, button[0]);
            assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getIntExtra(TestActivity.SCENARIO_EXTRA_KEY, -1));
        }
        assertEquals(TrainingModesActivity.class.getName(), clicked(activity, R.id.btn_questions).getComponent().getClassName());
        assertEquals(StatsActivity.class.getName(), clicked(activity, R.id.stats_btn_2).getComponent().getClassName());
        assertEquals(RulesActivity.class.getName(), clicked(activity, R.id.menu_item_pdd).getComponent().getClassName());
    }

    @Test
    public void darkThemeStaysLockedUnpaidAndSwitchesOnceBought() throws Exception {
        Intent main = AppRun.startOffline();
        MainActivity activity = mainWhenShown(main, 0);

        // Without the purchase, the theme item opens the purchase screen.
        shadowOf(activity).clickMenuItem(R.id.action_change_theme);
        DonateActivity donate = launch(nextStarted(5000));
        until(() -> donate.purchaseButton.isShown(), 30000);
        assertEquals("Активировать за 75,00\u00a0\u20bd", donate.purchaseButton.getText().toString());
        donate.purchaseButton.performClick();
        // A non-null pendingSku shows the purchase flow has started.
        until(() -> donate.billingManager.pendingSku != null, 5000);
        // The flow runs out with no recorded purchase, so nothing is granted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.INSTANCE.isDarkThemeDonated(context));
        shadowOf(activity).clickMenuItem(R.id.action_change_theme);
        assertEquals(DonateActivity.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertEquals(0, AppPreferences.INSTANCE.getEnabledTheme(context));

        // Records the purchase with the test billing client; the relaunch below lets the app find
        // it.
        BillingClient.recordTestPurchase("ru.lanviza.dark_theme");
        MainActivity paid = mainWhenShown(main, 0);
        // The app picks the purchase up asynchronously.
        until(() -> AppPreferences.INSTANCE.isDarkThemeDonated(context), 5000);
        shadowOf(paid).clickMenuItem(R.id.action_change_theme);
        Intent restart = nextStarted(5000);
        // Switching the theme finishes this screen and starts main again.
        assertTrue(paid.isFinishing());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, AppPreferences.INSTANCE.getEnabledTheme(context));
        MainActivity dark = launch(restart);
        assertEquals(R.style.AppTheme_NoActionBar_Night, dark.getThemeResId());
    }

    @Test
    public void expressAfterTheCutoffNeedsItsPurchase() throws Exception {
        Intent main = AppRun.startOffline();
        MainActivity activity = mainWhenShown(main, 0);

        // Without the purchase, the adaptive item opens the express purchase screen.
        DonateExpressActivity donate = launch(clicked(activity, R.id.menu_item_adaptive));
        View button = donate.findViewById(R.id.purchaseExpressButton);
        until(button::isShown, 30000);
        assertEquals("Активировать за 149,00\u00a0\u20bd", ((android.widget.Button) button).getText().toString());
        button.performClick();
        until(() -> donate.getPresenter().pendingSku != null, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        // A flow with no recorded purchase leaves express locked, so the item keeps opening the
        // purchase screen.
        assertFalse(AppPreferences.INSTANCE.isExpressUnlocked(context));
        assertEquals(DonateExpressActivity.class.getName(),
                clicked(activity, R.id.menu_item_adaptive).getComponent().getClassName());

        BillingClient.recordTestPurchase("ru.lanviza.express");
        MainActivity paid = mainWhenShown(main, 0);
        until(() -> AppPreferences.INSTANCE.isExpressUnlocked(context), 5000);
        Intent express = clicked(paid, R.id.menu_item_adaptive);
        assertEquals(TestActivity.class.getName(), express.getComponent().getClassName());
        // Once bought, express opens the test screen with scenario 8 and 800 questions.
        assertEquals(8, express.getIntExtra(TestActivity.SCENARIO_EXTRA_KEY, -1));
        assertEquals(800, express.getIntExtra(TestActivity.QUESTIONS_COUNT_EXTRA_KEY, -1));
    }

    @Test
    public void infoShowsNameAndVersionAndItsButtonsFireTheirIntents() throws Exception {
        // Registered first, so the link, mail and share intents have a handler to resolve to.
        installBrowser();
        MainActivity activity = mainWhenShown(AppRun.startOffline(), 0);
        shadowOf(activity).clickMenuItem(R.id.action_info);
        InfoActivity info = launch(nextStarted(5000));

        assertEquals("Билеты ПДД", info.appNameView.getText().toString());
        assertEquals("1.3.0", info.versionView.getText().toString());
        // Each clickable view paired with the web link it must open.
        Object[][] links = {
                {info.vkButton, "https://vk.com/exampleapp"}, {info.twitterButton, "https://twitter.com/exampleapp"},
                {info.facebookButton, "https://www.facebook.com/exampleapp"},
                {info.starButton, STORE + context.getPackageName()}, {info.copyrightView, "https://exampleapp.example"}};
        for (Object[] link : links) {
            ((View) link[0]).performClick();
            Intent intent = nextStarted(5000);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse((String) link[1]), intent.getData());
        }
        info.emailButton.performClick();
        Intent mail = nextStarted(5000);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@exampleapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        info.shareButton.performClick();
        Intent share = nextStarted(5000);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the store link followed by a referrer parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + context.getPackageName() + "&referrer="));
    }

    @Test
    public void companionButtonsReadInstallOrOpenByWhetherTheAppIsThere() throws Exception {
        installBrowser();
        installCompanion("ru.lanviza.roadsigns");
        MainActivity activity = mainWhenShown(AppRun.startOffline(), 0);

        // The installed companion's button reads as open, the missing one's as install.
        assertEquals("Открыть", activity.roadSignsButton.getText().toString());
        assertEquals("Установить", activity.ticketsCdButton.getText().toString());
        // Opening goes to the companion's own package; installing opens its store page with a
        // referrer.
        assertEquals("ru.lanviza.roadsigns", clicked(activity, R.id.btnRoadSigns).getComponent().getPackageName());
        assertTrue(clicked(activity, R.id.btnTicketsCD).getData().toString()
                .startsWith(STORE + "ru.lanviza.pddtickets.cd&referrer="));
    }

    @Test
    public void ratingCardShowsAfter200LearnedAndEitherButtonHidesItForGood() throws Exception {
        installBrowser();
        Intent main = AppRun.startOffline();
        answerRight(1, 200, 1);
        // Waits until all 200 questions have a right answer recorded.
        until(() -> count("SELECT COUNT(*) FROM questions_adaptive_weight WHERE right_in_a_row > 0") == 200, 60000);

        // One round per button: the card is enabled in both the preference and the app's static
        // flag, then the button must hide it.
        for (int button : new int[]{R.id.rating_btn_1, R.id.rating_btn_2}) {
            AppPreferences.INSTANCE.setRatingCardEnabled(context, true);
            PddApplication.ratingCardEnabled = true;
            MainActivity activity = mainWhenShown(main, 200);
            assertEquals(View.VISIBLE, activity.ratingCard.getVisibility());

            activity.findViewById(button).performClick();
            assertEquals(View.GONE, activity.ratingCard.getVisibility());
            assertFalse(AppPreferences.INSTANCE.isRatingCardEnabled(context));
            // Copies the saved value back into the static flag, so the relaunch below reads the
            // disabled state.
            PddApplication.ratingCardEnabled = AppPreferences.INSTANCE.isRatingCardEnabled(context);
            assertEquals(View.GONE, mainWhenShown(main, 200).ratingCard.getVisibility());
        }
        // Across both rounds only one store-page start was fired, so after taking it the queue is
        // empty.
        assertEquals(Uri.parse(STORE + context.getPackageName()), nextStarted(5000).getData());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

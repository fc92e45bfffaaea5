/*
 * Test helpers that drive the app under Robolectric. reset clears the app's singletons and points
 * the API at a given address. until pumps the main looper and waits. nextStarted, launch and
 * startOffline chain these so a test can walk from screen to screen by the intents the app fires.
 * count reads a number straight from the app's database, so tests can wait for background writes.
 * A test calls reset, directly or through startOffline, before building any activity.
 */
package ru.lanviza.pddtickets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.repo.PddRepository;
import app.data.repo.RemoteRepository;
import ru.lanviza.pddtickets.v2.activities.init.InitActivity;
import ru.lanviza.pddtickets.v2.database.PddDatabase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app the way its host does, for the tests. */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Points the API at url and drops the app's singletons and the store's test purchases, which outlive one test's
     * Application. The app starts as a new install: its package's first install time is now, as a device stamps it on
     * install.
     */
    public static void reset(String url) {
        PddRepository.instance = null;
        PddDatabase.instance = null;
        RemoteRepository.instance = null;
        System.setProperty("pdd.api.url", url);
        BillingClient.clearTestPurchases();
        Context context = RuntimeEnvironment.getApplication();
        // Written into the shadow's stored package info, so later package lookups by the app see
        // this moment.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
    }

    /** An API address on this machine where nothing listens. */
    public static String offlineUrl() throws IOException {
        // Port 0 makes the system pick a free port. The socket closes when the try ends, so
        // nothing is listening when the address is used and connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/api/";
        }
    }

    /** Runs the main looper, its clock and the app's background work until the condition holds. */
    public static void until(BooleanSupplier condition, long millis) {
        // A wall-clock deadline, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Checked before each round, so a condition that already holds returns at once, apart
            // from the final idle.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper clock on 50 ms and runs delayed tasks that fall due, so app timers
            // advance even though little real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real sleep gives the app's background threads time to post their
                // results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted as the condition became true, so callers see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, once it asks. */
    public static Intent nextStarted(long millis) {
        // A one-slot array, since the lambda cannot assign to a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // in order.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Starts the app offline from its launcher screen; returns once it opens the main screen. */
    public static Intent startOffline() throws IOException {
        reset(offlineUrl());
        // setup takes the activity through create, start and resume, so its start work begins.
        Robolectric.buildActivity(InitActivity.class).setup();
        return nextStarted(60000);
    }

    /** Launches the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The unchecked cast trusts T to match the class the intent names; a mismatch surfaces
            // at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A number the app's database computes. */
    public static int count(String sql, Object... args) {
        Cursor cursor = PddDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query(sql, args);
        try {
            // -1 means no row. COUNT and SUM always return one row, and a SUM over no rows is
            // null, which getInt reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            // Closed in finally, so a failing read still releases the cursor.
            cursor.close();
        }
    }
}

/*
 * Stand-in for the Android host that starts the app (the launcher and the device): under Robolectric it
 * starts the server stand-in on 127.0.0.1 and points the app's API setting (system property pdd.api.url)
 * at it, unless -Dpdd.api.url is given; installs the app anew (its first install time is now, as a device
 * stamps it), creates the Application, launches the launcher activity, runs the main looper and the app's
 * background work until the app opens its main screen, and prints what each screen shows.
 * Run: mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dstub.update=true the server holds a newer question bank, so the start screen offers the update.
 */
package app.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lanviza.pddtickets.v2.activities.init.InitActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServer server = null;
        if (System.getProperty("pdd.api.url") == null) {
            server = new StubServer(0).start();
            if (!Boolean.getBoolean("stub.update")) {
                server.questionsVersion = 26;
                server.rulesVersion = 2;
            }
            System.setProperty("pdd.api.url", server.url());
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        try {
            Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
            // After 60 s with no new screen only the start screen is printed; on a device the app
            // would simply keep running.
            Intent next = runUntilNextScreen(60000);
            print(init);
            if (next != null) {
                // The start screen stays resumed while this one is built, whereas a device pauses
                // and stops the screen it leaves.
                Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Activities the main screen starts are never launched here, unlike on a device.
                runUntilNextScreen(3000);
                print(main);
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Runs the main looper until the app starts another activity, or the time runs out. */
    static Intent runUntilNextScreen(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static void print(Activity activity) {
        StringBuilder out = new StringBuilder("=== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

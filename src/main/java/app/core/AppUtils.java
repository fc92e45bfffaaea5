/*
 * Stateless static helpers that each stand alone: screen metrics from the Context's resources,
 * reading and clearing files, Firebase Analytics events, screen hits through the application's
 * tracker, crash-reporter logging, and achievements, which write a row through the quiz DAO before
 * logging their event.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.device.archive.DeviceType;
import okio.BufferedSource;
import okio.Okio;
import ru.lanviza.pddtickets.PddApplication;
import ru.lanviza.pddtickets.v2.database.PddDatabase;

/**
 * The app's static helpers: device metrics, time, files, analytics, logging and achievements.
 */
public class AppUtils {

    /** Device type from the smallest screen width: 600dp and more is a 7" tablet, 720dp a 10" one. */
    public static DeviceType deviceType(Context context) {
        // Example: 599dp gives PHONE, 600 to 719 give TABLET_7, 720 and above TABLET_10.
        int width = context.getResources().getConfiguration().smallestScreenWidthDp;
        return width >= 720 ? DeviceType.TABLET_10 : width >= 600 ? DeviceType.TABLET_7 : DeviceType.PHONE;
    }

    /** Screen width in dp. */
    public static int screenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /** Converts dp to pixels. */
    public static int dpToPx(Context context, int dp) {
        // Example: 3dp at density 1.5 is 4.5, which Math.round turns into 5px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Current Unix time in seconds. */
    public static int currentTimeSeconds() {
        // The cast holds values up to Integer.MAX_VALUE seconds; beyond that it wraps.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The whole text file, or null when it is missing or cannot be read. */
    public static String readFile(String path) {
        // A missing file makes Okio.source throw FileNotFoundException, an IOException, so it also
        // yields null; the source is closed in every case.
        try (BufferedSource source = Okio.buffer(Okio.source(new File(path)))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes everything inside the directory; false if something could not be deleted. */
    public static boolean clearDirectory(String path) {
        // listFiles gives null for a path that is not a readable directory, so such a path returns
        // true with nothing deleted.
        File[] files = new File(path).listFiles();
        boolean deleted = true;
        if (files != null) {
            for (File file : files) {
                // Subdirectories are emptied first because delete fails on a non-empty one; &&
                // skips deleting a directory whose contents failed, while &= still visits every
                // remaining file and keeps a false once set.
                deleted &= (!file.isDirectory() || clearDirectory(file.getPath())) && file.delete();
            }
        }
        return deleted;
    }

    /** Analytics event with an optional value. */
    public static void logEvent(Context context, String event, String value) {
        Bundle params = new Bundle();
        if (value != null) params.putString("value", value);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    /** Selected content: a category such as "Stats" and an optional item. */
    public static void logSelectContent(Context context, String category, String item) {
        content(context, "select_content", category, item);
    }

    /** Shared content. */
    public static void logShare(Context context, String content, String item) {
        content(context, "share", content, item);
    }

    private static void content(Context context, String event, String type, String item) {
        Bundle params = new Bundle();
        params.putString("content_type", type);
        if (item != null) params.putString("item_id", item);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    /** Screen view of the app's tracker; each StatisticKey parameter is custom dimension ordinal + 1. */
    public static void trackScreen(Activity activity, String screen, HashMap<?, ?> params) {
        // The cast requires the activity's application to be PddApplication; anything else throws
        // ClassCastException.
        Tracker tracker = ((PddApplication) activity.getApplication()).getTracker();
        tracker.setScreenName(screen);
        HitBuilders.ScreenViewBuilder hit = new HitBuilders.ScreenViewBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Keys must be enum constants: ordinal 0 sets dimension 1, ordinal 1 dimension 2;
                // a null value is sent as the text null.
                hit.setCustomDimension(((Enum<?>) entry.getKey()).ordinal() + 1, String.valueOf(entry.getValue()));
            }
        }
        tracker.send(hit.build());
    }

    /** Log entry of the crash reporter. */
    public static void log(Context context, ErrorCategory category, String message, Object extra, long value) {
        // Example: message m, extra 7, value 0 gives the category, a colon, then m 7; a value of
        // exactly 0 is left out.
        Crashlytics.log(category + ": " + message + (extra != null ? " " + extra : "") + (value != 0 ? " " + value : ""));
    }

    /** Non-fatal error report. */
    public static void reportError(Context context, String message) {
        Crashlytics.logException(new Exception(message));
    }

    /** Answered question. */
    public static void logAnswer(Context context, int questionId, boolean right) {
        // Example: question 42 answered right logs question_answered_right with value id: 42.
        logEvent(context, right ? "question_answered_right" : "question_answered_wrong", "id: " + questionId);
    }

    /** Unlocks achievement achievementId: an achievements row for the profile, and an analytics event. */
    public static void unlockAchievement(Context context, int achievementId) {
        PddDatabase.getInstance(context).quizDao().saveAchievement(TicketStore.Defaults.profileId, achievementId);
        Bundle params = new Bundle();
        params.putString("achievement_id", Integer.toString(achievementId));
        FirebaseAnalytics.getInstance(context).logEvent("unlock_achievement", params);
    }

    /** A random number in 1..count other than the given one. */
    public static int randomOtherNumber(int count, int number) {
        // Requires count of at least 2, since nextInt throws on a bound of 0 or less. Example:
        // count 5, number 3: nextInt(4) plus 1 gives 1..4, values from 3 shift up, so the result
        // is 1, 2, 4 or 5 with equal chance.
        int other = new Random().nextInt(count - 1) + 1;
        return other >= number ? other + 1 : other;
    }
}

/*
 * Application start-up that copies stored settings into static fields read elsewhere and keeps one
 * analytics tracker. onCreate reads the rating-card flag, theme, content versions and two
 * timestamps from AppPreferences. A timestamp that is zero or lies in the future is reset to the
 * current time and written back. When isFirstLaunch reports true, the hard-questions JSON is
 * seeded from a string resource. getTracker creates the tracker lazily on first use.
 */
package ru.lanviza.pddtickets;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import app.core.AppPreferences;
import app.core.AppUtils;
import app.core.TicketStore;

public class PddApplication extends Application {
    public Tracker tracker;
    public AppPreferences preferences;
    public static boolean nightTheme;
    public static boolean ratingCardEnabled = true;
    /**
     * These starting values are replaced in onCreate by the stored ones.
     */
    public static int questionsVersion = 26;
    public static int rulesVersion = 2;
    public static int questionsUpdateNotificationTime;
    public static int questionsUpdateCheckTime;

    public static List<Integer> achievementIds;

    /**
     * Synchronized so that two threads calling at once cannot both create a tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.google_analytics_default_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // forces TicketStore initialisation
        TicketStore store = TicketStore.instance;
        preferences = AppPreferences.INSTANCE;

        ratingCardEnabled = preferences.isRatingCardEnabled(this);
        // nightTheme is true only when the stored theme value is exactly 1.
        nightTheme = preferences.getEnabledTheme(this) == 1;
        preferences.getLastNotifiedAppVersionCode(getApplicationContext());
        questionsVersion = preferences.getQuestionsVersion(getApplicationContext());
        rulesVersion = preferences.getRulesVersion(getApplicationContext());

        questionsUpdateNotificationTime = preferences.getQuestionsUpdateNotificationTimestamp(getApplicationContext());
        // A stored value of zero or one greater than AppUtils.currentTimeSeconds() is replaced with AppUtils.currentTimeSeconds() and saved.
        if (AppUtils.currentTimeSeconds() < questionsUpdateNotificationTime || questionsUpdateNotificationTime == 0) {
            questionsUpdateNotificationTime = AppUtils.currentTimeSeconds();
            preferences.setQuestionsUpdateNotificationTimestamp(getApplicationContext(), questionsUpdateNotificationTime);
        }
        questionsUpdateCheckTime = preferences.getQuestionsUpdateCheckTimestamp(getApplicationContext());
        // The same reset rule applies here as for questionsUpdateNotificationTime above.
        if (AppUtils.currentTimeSeconds() < questionsUpdateCheckTime || questionsUpdateCheckTime == 0) {
            questionsUpdateCheckTime = AppUtils.currentTimeSeconds();
            preferences.setQuestionsUpdateCheckTimestamp(getApplicationContext(), questionsUpdateCheckTime);
        }

        // The seed is written only when isFirstLaunch is true, so later launches keep whatever is
        // stored by then.
        if (preferences.isFirstLaunch(getApplicationContext()))
            preferences.setHardQuestionsJson(getApplicationContext(), getString(R.string.hardest_info));
    }
}

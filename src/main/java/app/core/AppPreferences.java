/*
 * Persists app settings and cached server data in two private SharedPreferences stores on the
 * device, reached through the eagerly created INSTANCE singleton. Each accessor takes a Context,
 * opens the basic store by name, then either reads one key with a fixed default or writes it with
 * apply(). The comments-count getter reads the separate comments store instead. Structured values,
 * such as the hard-questions response and the comment counts, are kept as JSON strings and
 * converted with Gson; the readers return null when the stored text cannot be parsed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.model.commentcount.CommentsCountResponse;
import app.network.model.commentcount.QuestionCommentsCount;
import app.network.model.hardquestion.HardQuestionsResponse;

import com.google.gson.Gson;

import com.google.gson.JsonIOException;
import com.google.gson.internal.Streams;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

public class AppPreferences {
    /**
     * Names of the two backing stores; every accessor opens one of these by name, so renaming
     * either leaves values saved under the old name unreachable.
     */
    private static final String BASIC_PREFS_NAME = "BasicPref";
    private static final String COMMENTS_PREFS_NAME = "CommentsPref";

    /**
     * Keys inside the stores; changing a key string hides values already saved under it, and the
     * getter then falls back to its default.
     */
    private static final String PREF_FIRST_LAUNCH = "first_launch";
    private static final String PREF_ENABLED_THEME = "enabled_theme";
    private static final String PREF_THEME_BUTTON_CLICKED = "theme_button_clicked";
    private static final String PREF_RATING_CARD_ENABLED = "rating_card_enabled";
    private static final String PREF_HARD_QUESTIONS = "hard_questions";
    private static final String PREF_ACCOUNT_TOKEN = "account_token";
    private static final String PREF_DARK_THEME_DONATION = "dark_theme_donation";
    private static final String PREF_LAST_NOTIFIED_APP_VERSION_CODE = "last_notofied_app_version_code";
    private static final String PREF_RULES_VERSION = "rules_version";
    private static final String PREF_QUESTIONS_VERSION = "questions_version";
    private static final String PREF_QUESTIONS_UPDATE_LAST_NOTIFICATION_TIMESTAMP = "questions_update_last_notification_timestamp";
    private static final String PREF_QUESTIONS_UPDATE_LAST_CHECK_TIMESTAMP = "questions_update_last_check_timestamp";

    private static final String PREF_QUESTIONS_COMMENTS_COUNT = "questions_comments_count";

    private static final String PREF_EXPRESS_UNLOCKED = "express_unlocked";

    /**
     * Holds the store opened by the most recent accessor call; every method except
     * getQuestionsCommentsCount reassigns it before use, so its value between calls is just
     * whichever store was opened last.
     */
    public SharedPreferences preferences;
    /**
     * Single shared instance, created at class load; the preferences field is its only
     * per-instance state.
     */
    public static AppPreferences INSTANCE = new AppPreferences();

    /**
     * Returns true on the first call against empty data, then stores false so every later call
     * returns false.
     */
    public boolean isFirstLaunch(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        boolean isFirstLaunch = preferences.getBoolean(PREF_FIRST_LAUNCH, true);
        // apply() updates the in-memory value at once, so a second call in the same process
        // already sees false even before the disk write finishes.
        if (isFirstLaunch) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(PREF_FIRST_LAUNCH, false);
            editor.apply();
        }

        return isFirstLaunch;
    }

    /**
     * Theme identifier as an int; 0 when nothing has been saved.
     */
    public int getEnabledTheme(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getInt(PREF_ENABLED_THEME, 0);
    }

    public void setEnabledTheme(Context context, int theme) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_ENABLED_THEME, theme);
        editor.apply();
    }

    public boolean isThemeButtonClicked(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getBoolean(PREF_THEME_BUTTON_CLICKED, false);
    }

    public void markThemeButtonClicked(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_THEME_BUTTON_CLICKED, true);
        editor.apply();
    }

    /**
     * Defaults to true, so the rating card is enabled until setRatingCardEnabled(false) is called.
     */
    public boolean isRatingCardEnabled(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getBoolean(PREF_RATING_CARD_ENABLED, true);
    }

    public void setRatingCardEnabled(Context context, boolean isEnabled) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_RATING_CARD_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Restores the cached hard-questions response from its JSON string; returns null both when
     * nothing is stored and when Gson fails to parse it, so callers cannot tell the two cases
     * apart.
     */
    public HardQuestionsResponse getHardQuestions(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        String hardQuestionsJson = preferences.getString(PREF_HARD_QUESTIONS, null);
        if (hardQuestionsJson != null) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(hardQuestionsJson, HardQuestionsResponse.class);
            } catch (Exception exception) {
                // Any parse failure is logged here and not propagated.
                exception.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Caches the response as JSON only when it is non-null, carries no error and has at least one
     * question; otherwise the previously cached value is left untouched.
     */
    public void saveHardQuestions(Context context, HardQuestionsResponse hardQuestions) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        if (hardQuestions != null && hardQuestions.getError() == null && hardQuestions.getHardQuestions() != null && hardQuestions.getHardQuestions().size() > 0) {
            Gson gson = new Gson();
            StringWriter stringWriter = new StringWriter();
            try {
                // Serializes through a JsonWriter onto a StringWriter; the checked IOException is
                // rethrown as the unchecked JsonIOException, so this method declares no throws
                // clause.
                gson.toJson(hardQuestions, HardQuestionsResponse.class, gson.newJsonWriter(Streams.writerForAppendable(stringWriter)));
            } catch (IOException exception) {
                throw new JsonIOException(exception);
            }
            String jsonString = stringWriter.toString();
            editor.putString(PREF_HARD_QUESTIONS, jsonString);
            editor.apply();
        }
    }

    /**
     * Stores raw JSON without the checks saveHardQuestions applies; passing null removes the key,
     * which getHardQuestions then reports as null.
     */
    public void setHardQuestionsJson(Context context, String json) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(PREF_HARD_QUESTIONS, json);
        editor.apply();
    }

    public String getAccountToken(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        // Null when no token has been saved.
        return preferences.getString(PREF_ACCOUNT_TOKEN, null);
    }

    public void setAccountToken(Context context, String accountToken) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_ACCOUNT_TOKEN, accountToken);
        editor.apply();
    }

    public boolean isDarkThemeDonated(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        // Any positive stored value counts as donated, while 0 (the default) or a negative value
        // does not; e.g. after setDarkThemeDonation(ctx, 3) this returns true, and after
        // setDarkThemeDonation(ctx, 0) it returns false again.
        return preferences.getInt(PREF_DARK_THEME_DONATION, 0) > 0;
    }

    public void setDarkThemeDonation(Context context, int royalty) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_DARK_THEME_DONATION, royalty);
        editor.apply();
    }

    public int getLastNotifiedAppVersionCode(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        // Returns 42 when no value has been stored.
        return preferences.getInt(PREF_LAST_NOTIFIED_APP_VERSION_CODE, 42);
    }

    public int getRulesVersion(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        // Falls back to 2 when no rules version has been saved.
        return preferences.getInt(PREF_RULES_VERSION, 2);
    }

    public void setRulesVersion(Context context, int version) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_RULES_VERSION, version);
        editor.apply();
    }

    public int getQuestionsVersion(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        // Falls back to 26 when no questions version has been saved.
        return preferences.getInt(PREF_QUESTIONS_VERSION, 26);
    }

    public void setQuestionsVersion(Context context, int version) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_QUESTIONS_VERSION, version);
        editor.apply();
    }

    /**
     * Timestamps are kept as int, so the unit is whatever the caller writes; 0 is returned when
     * none has been stored.
     */
    public int getQuestionsUpdateNotificationTimestamp(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getInt(PREF_QUESTIONS_UPDATE_LAST_NOTIFICATION_TIMESTAMP, 0);
    }

    public void setQuestionsUpdateNotificationTimestamp(Context context, int timestamp) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_QUESTIONS_UPDATE_LAST_NOTIFICATION_TIMESTAMP, timestamp);
        editor.apply();
    }

    public int getQuestionsUpdateCheckTimestamp(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getInt(PREF_QUESTIONS_UPDATE_LAST_CHECK_TIMESTAMP, 0);
    }

    public void setQuestionsUpdateCheckTimestamp(Context context, int timestamp) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_QUESTIONS_UPDATE_LAST_CHECK_TIMESTAMP, timestamp);
        editor.apply();
    }

    /**
     * Builds a question id to comment count map from the JSON in the comments store, without
     * touching the preferences field; returns an empty map when nothing is cached and null when
     * parsing fails.
     */
    public HashMap<Integer, Integer>getQuestionsCommentsCount(Context context) {
        String commentsCountJson = context.getSharedPreferences(COMMENTS_PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_QUESTIONS_COMMENTS_COUNT, null);
        HashMap<Integer, Integer> map;
        try {
            if (commentsCountJson != null) {
                Gson gson = new Gson();
                CommentsCountResponse commentsCountResponse = gson.fromJson(commentsCountJson, CommentsCountResponse.class);
                map = new HashMap<Integer, Integer>();
                // If the parsed response has no list, the for-each throws NullPointerException and
                // the catch turns it into a null result; a duplicate id keeps its last count, e.g.
                // (7, 2) then (7, 5) gives 7 -> 5.
                for (QuestionCommentsCount questionCommentsCount : commentsCountResponse.getQuestionsCommentsCount()) {
                    map.put(questionCommentsCount.getId(), questionCommentsCount.getComments());
                }
            } else {
                map = new HashMap<Integer, Integer>();
            }
        } catch(Exception exception) {
            exception.printStackTrace();
            map = null;
        }

        return map;
    }

    public boolean isExpressUnlocked(Context context) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        // Defaults to false until setExpressUnlocked(true) is called.
        return preferences.getBoolean(PREF_EXPRESS_UNLOCKED, false);
    }

    public void setExpressUnlocked(Context context, boolean isUnlocked) {
        preferences = context.getSharedPreferences(BASIC_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PREF_EXPRESS_UNLOCKED, isUnlocked);
        editor.apply();
    }
}

/*
 * Reads bundled content from JSON files in the app's private files directory and parses it with
 * Gson into lists of questions, rule sections and topics. Each loader builds a path under
 * getFilesDir(), reads the whole file with AppUtils.readFile and returns null when nothing was
 * read.
 */
package app.database.dao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import app.core.AppUtils;
import app.network.model.Question;
import app.network.model.QuestionsResponse;
import app.network.model.RulesResponse;
import app.network.model.Section;
import app.network.model.Topic;
import app.network.model.TopicsResponse;

import java.io.File;
import java.util.List;

public class ContentLoader {

    /**
     * Returns the questions from tickets/questions/questions.json. A missing or empty file gives
     * null, not an empty list.
     */
    @Nullable
    public final List<Question> loadQuestions(@NonNull Context context) {
        // On Android File.separator is "/", so the path ends in
        // "/tickets/questions/questions.json".
        String string = AppUtils.readFile(context.getFilesDir()
                + File.separator + "tickets/questions"
                + File.separator + "questions.json");
        // An empty string is treated like a missing file. Malformed JSON makes Gson throw instead
        // of returning null.
        if (string != null && !string.isEmpty()) {
            return new Gson().fromJson(string, QuestionsResponse.class).getQuestions();
        }
        return null;
    }

    /**
     * Returns the rule sections from pdd/rules/rules.json, or null when the read gives nothing.
     */
    @Nullable
    public final List<Section> loadRules(@NonNull Context context) {
        String string = AppUtils.readFile(context.getFilesDir()
                + File.separator + "pdd/rules"
                + File.separator + "rules.json");
        if (string != null && !string.isEmpty()) {
            return new Gson().fromJson(string, RulesResponse.class).getRules();
        }
        return null;
    }

    /**
     * Topics sit in the same tickets/questions directory as questions.json.
     */
    @Nullable
    public final List<Topic> loadTopics(@NonNull Context context) {
        String string = AppUtils.readFile(context.getFilesDir()
                + File.separator + "tickets/questions"
                + File.separator + "topics.json");
        if (string != null && !string.isEmpty()) {
            return new Gson().fromJson(string, TopicsResponse.class).getTopics();
        }
        return null;
    }
}

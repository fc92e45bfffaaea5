/*
 * Wraps the questions array of a response as a list of Question objects.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuestionsResponse {

    @Expose
    @SerializedName("questions")
    public List<Question> questions = new ArrayList<>();

    public List<Question> getQuestions() {
        return questions;
    }
}

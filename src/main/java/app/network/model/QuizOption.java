/*
 * Gson model of one answer choice of a Question, holding only its id and text.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizOption {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("text")
    public String text;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}

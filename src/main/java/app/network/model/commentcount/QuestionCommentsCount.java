/*
 * Gson model of one entry pairing a question id with its number of comments.
 */
package app.network.model.commentcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionCommentsCount {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("comments")
    public Integer comments;

    public Integer getComments() {
        return comments;
    }

    public Integer getId() {
        return id;
    }
}

/*
 * Gson model of the comment a reply points to, holding its id and author name as a plain string.
 */
package app.network.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentParent {

    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("author")
    public String author;

    public String getAuthor() {
        return author;
    }
}

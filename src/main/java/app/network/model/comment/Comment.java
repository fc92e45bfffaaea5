/*
 * Gson model of one comment: id, creation time, rating, text, its Author and an optional
 * CommentParent for replies.
 */
package app.network.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("createdAt")
    public String createdAt;

    @Expose
    @SerializedName("rating")
    public Integer rating;

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("author")
    public Author author;

    @Expose
    @SerializedName("parent")
    public CommentParent parent;

    public Author getAuthor() {
        return author;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public CommentParent getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }
}

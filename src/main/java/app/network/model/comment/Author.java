/*
 * Gson model of a comment author with id, display name and avatar.
 */
package app.network.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Author {

    @Expose
    @SerializedName("id")
    public Object id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}

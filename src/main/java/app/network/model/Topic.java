/*
 * Gson model of a topic with id, name, slug and weight, used both inside Question and in
 * TopicsResponse.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("slug")
    public String slug;

    @Expose
    @SerializedName("weight")
    public Integer weight;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getWeight() {
        return weight;
    }
}

/*
 * Gson model of a rules section: id, title, url, weight and its list of Article entries; getters
 * return each field unchanged.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Section {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("weight")
    public Integer weight;

    @Expose
    @SerializedName("rules")
    public List<Article> rules = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public List<Article> getRules() {
        return rules;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWeight() {
        return weight;
    }
}

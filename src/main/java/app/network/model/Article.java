/*
 * Plain Gson model of one article, reached as an entry in the rules list of a Section; each getter
 * returns its field unchanged, with no defaults.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("number")
    public Integer number;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * Kept as the raw string from the html key; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("html")
    public String html;

    public String getHtml() {
        return html;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

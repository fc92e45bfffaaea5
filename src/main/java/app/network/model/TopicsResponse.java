/*
 * Wraps the topics array; the list starts empty, so an omitted key yields no topics.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicsResponse {

    @Expose
    @SerializedName("topics")
    public List<Topic> topics = new ArrayList<>();

    public List<Topic> getTopics() {
        return topics;
    }
}

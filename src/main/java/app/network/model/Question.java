/*
 * Gson model of one quiz question: its place given by ticket, block and number, its text, comment
 * and image, the index of the right option, and nested Topic and QuizOption lists; getters return
 * the fields unchanged.
 */
package app.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Question {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("ticketNumber")
    public Integer ticketNumber;

    @Expose
    @SerializedName("blockNumber")
    public Integer blockNumber;

    @Expose
    @SerializedName("number")
    public Integer number;

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("comment")
    public String comment;

    @Expose
    @SerializedName("image")
    public String image;

    /**
     * Plain Integer with no getter-side default, so it is null when the key is absent; nothing in
     * this class ties it to the options list.
     */
    @Expose
    @SerializedName("rightOption")
    public Integer rightOption;

    @Expose
    @SerializedName("topics")
    public List<Topic> topics = new ArrayList<>();

    @Expose
    @SerializedName("options")
    public List<QuizOption> options = new ArrayList<>();

    public Integer getBlockNumber() {
        return blockNumber;
    }

    public String getComment() {
        return comment;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getNumber() {
        return number;
    }

    public List<QuizOption> getOptions() {
        return options;
    }

    public Integer getRightOption() {
        return rightOption;
    }

    public String getText() {
        return text;
    }

    public Integer getTicketNumber() {
        return ticketNumber;
    }

    public List<Topic> getTopics() {
        return topics;
    }
}

/*
 * Gson model of a comments response: an optional ApiError, the comments list and a Pager, exposed
 * through the ResponseWrapper contract via getError.
 */
package app.network.model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.data.repo.ResponseWrapper;
import app.network.model.ApiError;

public class CommentsResponse implements ResponseWrapper {

    @Expose
    @SerializedName("error")
    public ApiError error;

    @Expose
    @SerializedName("comments")
    public List<Comment> comments = null;

    @Expose
    @SerializedName("pager")
    public Pager pager;

    @Override
    public ApiError getError() {
        return error;
    }

    public List<Comment> getComments() {
        // Returns a new empty list when the field is null, so callers can iterate without a null
        // check.
        return comments == null ? new ArrayList<>() : comments;
    }
}

/*
 * Gson model of per-question comment counts together with an optional ApiError, exposed through
 * the ResponseWrapper contract via getError.
 */
package app.network.model.commentcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.data.repo.ResponseWrapper;
import app.network.model.ApiError;

public class CommentsCountResponse implements ResponseWrapper {

    @Expose
    @SerializedName("error")
    public ApiError error;

    @Expose
    @SerializedName("questionsCommentsCount")
    public List<QuestionCommentsCount> questionsCommentsCount = null;

    @Override
    public ApiError getError() {
        return error;
    }

    public List<QuestionCommentsCount> getQuestionsCommentsCount() {
        // Unlike CommentsResponse.getComments, this returns null when the key is absent, so
        // callers must check.
        return questionsCommentsCount;
    }
}

/*
 * Requests one question's comments: createCall forwards the stored questionId, token and skip to
 * ApiService.getQuestionComments, and a ResponseErrorMapper is returned as this request's
 * ErrorParser.
 */
package app.data.repo;

import app.network.model.comment.CommentsResponse;

import retrofit2.Call;

public class QuestionCommentsRequest extends NetworkResource<CommentsResponse> {

    public final String skip;
    public final String token;
    public final String questionId;

    public QuestionCommentsRequest(RemoteRepository repository,
                                   String questionId, String token, String skip) {
        this.questionId = questionId;
        this.token = token;
        this.skip = skip;
    }

    @Override
    public Call<CommentsResponse> createCall() {
        // A fresh ApiService is built on every call; questionId becomes the path segment, and
        // token and skip become the query.
        return ApiClientFactory.createApi().getQuestionComments(questionId, token, skip);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

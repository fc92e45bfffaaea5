/*
 * Requests the hard-question list for a token: createCall sends the stored token to
 * ApiService.getHardQuestions, and createErrorMapper supplies a ResponseErrorMapper as the
 * ErrorParser.
 */
package app.data.repo;

import app.network.model.hardquestion.HardQuestionsResponse;

import retrofit2.Call;

public class HardQuestionsRequest extends NetworkResource<HardQuestionsResponse> {

    public final String token;

    public HardQuestionsRequest(RemoteRepository repository, String token) {
        this.token = token;
    }

    @Override
    public Call<HardQuestionsResponse> createCall() {
        return ApiClientFactory.createApi().getHardQuestions(token);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

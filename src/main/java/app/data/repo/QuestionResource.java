/*
 * Sends the LoginRequest given at construction to the login endpoint. NetworkResource starts the
 * call, ResponseErrorMapper classifies the reply, and FetchCallback publishes a LoginResponse or
 * an error on liveData.
 */
package app.data.repo;

import app.auth.model.LoginRequest;
import app.auth.model.LoginResponse;

public class QuestionResource extends NetworkResource<LoginResponse> {

    public final LoginRequest request;

    public QuestionResource(RemoteRepository repository, LoginRequest request) {
        this.request = request;
    }

    @Override
    public retrofit2.Call<LoginResponse> createCall() {
        return ApiClientFactory.createApi()
                .login(request);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

package app.data.repo;

import app.auth.model.LoginRequest;
import app.auth.model.LoginResponse;

/**
 * Sends the login request and publishes the LoginResponse. Errors are mapped by
 * ResponseErrorMapper.
 */
public class QuestionResource extends NetworkResource<LoginResponse> {

    public final LoginRequest query;

    public QuestionResource(RemoteRepository repository, LoginRequest query) {
        this.query = query;
    }

    @Override
    public retrofit2.Call<LoginResponse> createCall() {
        return ApiClientFactory.createApi()
                .login(query);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

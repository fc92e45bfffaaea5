/*
 * Fetches ConfigResponse through getConfig, sending the token given at construction.
 * ResponseErrorMapper classifies the reply, and FetchCallback publishes it on liveData.
 */
package app.data.repo;

import app.exam.info.ConfigResponse;

public class TicketResource extends NetworkResource<ConfigResponse> {

    public final String token;

    public TicketResource(RemoteRepository repository, String token) {
        this.token = token;
    }

    @Override
    public retrofit2.Call<ConfigResponse> createCall() {
        return ApiClientFactory.createApi()
                .getConfig(token);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

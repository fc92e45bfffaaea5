package app.data.repo;

import app.exam.info.ConfigResponse;

/**
 * Requests a ConfigResponse through getConfig. Errors are mapped by ResponseErrorMapper.
 */
public class TicketResource extends NetworkResource<ConfigResponse> {

    public final String ticketId;

    public TicketResource(RemoteRepository repository, String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public retrofit2.Call<ConfigResponse> createCall() {
        return ApiClientFactory.createApi()
                .getConfig(ticketId);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

/*
 * Requests the server version through getVersion, which NetworkResource starts after construction;
 * ResponseErrorMapper classifies the reply before FetchCallback publishes it.
 */
package app.data.repo;

import app.network.model.version.VersionResponse;

public class ConfigResource extends NetworkResource<VersionResponse> {

    public ConfigResource(RemoteRepository repository) {
    }

    @Override
    public retrofit2.Call<VersionResponse> createCall() {
        return ApiClientFactory.createApi()
                .getVersion();
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

package app.data.repo;

import app.network.model.version.VersionResponse;

/**
 * Requests the version through getVersion. Errors are mapped by ResponseErrorMapper.
 */
public class ConfigResource extends NetworkResource<VersionResponse> {

    public ConfigResource(NetworkRepository repository) {
    }

    @Override
    public l.b_2<VersionResponse> createCall() {
        return ApiClientFactory.createApi()
                .getVersion();
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

/*
 * Calls its endpoint with the token stored at construction. ResponseErrorMapper classifies the
 * reply, and FetchCallback publishes either a DownloadLink or an error on the inherited liveData.
 */
package app.data.repo;

import app.network.model.download.DownloadLink;

/**
 * Requests the rules archive download link through getRulesDownloadLink.
 */
public class TopicByNameResource extends NetworkResource<DownloadLink> {

    public final String token;

    public TopicByNameResource(RemoteRepository repository, String token) {
        this.token = token;
    }

    @Override
    public retrofit2.Call<DownloadLink> createCall() {
        return ApiClientFactory.createApi()
                .getRulesDownloadLink(token);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

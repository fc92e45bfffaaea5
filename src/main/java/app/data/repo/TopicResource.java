package app.data.repo;

import app.network.model.download.DownloadLink;

/**
 * Requests a download link by topic id through getDownloadLink.
 */
public class TopicResource extends NetworkResource<DownloadLink> {

    public final String topicId;

    public TopicResource(RemoteRepository repository, String topicId) {
        this.topicId = topicId;
    }

    @Override
    public retrofit2.Call<DownloadLink> createCall() {
        return ApiClientFactory.createApi()
                .getDownloadLink(topicId);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

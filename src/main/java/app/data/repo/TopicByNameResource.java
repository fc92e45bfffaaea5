package app.data.repo;

import app.network.model.download.DownloadLink;

/**
 * Requests a download link by topic name rather than id, through getDownloadLinkByName.
 */
public class TopicByNameResource extends NetworkResource<DownloadLink> {

    public final String topicName;

    public TopicByNameResource(RemoteRepository repository, String topicName) {
        this.topicName = topicName;
    }

    @Override
    public retrofit2.Call<DownloadLink> createCall() {
        return ApiClientFactory.createApi()
                .getDownloadLinkByName(topicName);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

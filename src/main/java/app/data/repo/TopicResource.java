package app.data.repo;

import app.network.model.download.DownloadLink;

/**
 * Requests a download link by topic id through getDownloadLink.
 */
public class TopicResource extends NetworkResource<DownloadLink> {

    public final String topicId;

    public TopicResource(NetworkRepository repository, String topicId) {
        this.topicId = topicId;
    }

    @Override
    public l.b_2<DownloadLink> createCall() {
        return ApiClientFactory.createApi()
                .getDownloadLink(topicId);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

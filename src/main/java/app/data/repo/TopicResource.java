/*
 * Calls its endpoint with the token stored at construction. ResponseErrorMapper classifies the
 * reply, and FetchCallback publishes either a DownloadLink or an error on the inherited liveData.
 */
package app.data.repo;

import app.network.model.download.DownloadLink;

/**
 * Requests the question bank download link through getQuestionsDownloadLink.
 */
public class TopicResource extends NetworkResource<DownloadLink> {

    public final String token;

    public TopicResource(RemoteRepository repository, String token) {
        this.token = token;
    }

    @Override
    public retrofit2.Call<DownloadLink> createCall() {
        return ApiClientFactory.createApi()
                .getQuestionsDownloadLink(token);
    }

    @Override
    public ErrorParser createErrorMapper() {
        return new ResponseErrorMapper();
    }
}

/*
 * Publishes a profile's ticket summaries from loadTicketSummaries; the inherited constructor sets
 * LOADING and posts the query to the main looper, which then reads the profileId and repository
 * set here.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.TicketSummary;

import java.util.List;

/**
 * Each list from loadTicketSummaries(profileId) is published as SUCCESS, an empty list included.
 */
public class WordListSource extends ResourceSource<List<TicketSummary>> {

    public final int profileId;
    public final PddRepository repository;

    public WordListSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<List<TicketSummary>> loadSource() {
        return repository.db.quizDao().loadTicketSummaries(profileId);
    }
}

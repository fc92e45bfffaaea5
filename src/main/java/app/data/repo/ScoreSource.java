package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each value from quizDao().loadCompletedTicketCount(profileId) is published as SUCCESS, a null one included.
 */
public class ScoreSource extends ResourceSource<Integer> {

    public final int profileId;
    public final PddRepository repository;

    public ScoreSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadCompletedTicketCount(profileId);
    }
}

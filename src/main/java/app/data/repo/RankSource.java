/*
 * Puts a profile's failed-exam count on the inherited liveData: it starts as LOADING, and the DAO
 * query is attached on a later main-thread pass, after profileId is set.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each Integer from loadFailedExamCount(profileId), null included, is published as SUCCESS.
 */
public class RankSource extends ResourceSource<Integer> {

    public final int profileId;
    public final PddRepository repository;

    public RankSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadFailedExamCount(profileId);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each Integer from loadMistakeCount(profileId) is published as SUCCESS; a null count is not turned into zero.
 */
public class CountSource extends ResourceSource<Integer> {

    public final int profileId;
    public final PddRepository repository;

    public CountSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadMistakeCount(profileId);
    }
}

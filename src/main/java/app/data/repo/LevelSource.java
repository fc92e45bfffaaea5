package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each value from loadLearnedCount(profileId) is published as SUCCESS; null is wrapped too and is not treated as
 * an error.
 */
public class LevelSource extends ResourceSource<Integer> {

    public final int profileId;
    public final PddRepository repository;

    public LevelSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadLearnedCount(profileId);
    }
}

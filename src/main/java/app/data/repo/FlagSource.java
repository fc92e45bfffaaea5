package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * A null Boolean from resetStats(profileId) is still published as SUCCESS, not as false.
 */
public class FlagSource extends ResourceSource<Boolean> {

    public final int profileId;
    public final PddRepository repository;

    public FlagSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Boolean> loadSource() {
        return repository.db.quizDao().resetStats(profileId);
    }
}

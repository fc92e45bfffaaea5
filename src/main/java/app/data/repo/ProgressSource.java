package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.Size;

/**
 * Each Size from loadMarathonBest(profileId) is published as SUCCESS, a null one included.
 */
public class ProgressSource extends ResourceSource<Size> {

    public final int profileId;
    public final PddRepository repository;

    public ProgressSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Size> loadSource() {
        return repository.db.quizDao().loadMarathonBest(profileId);
    }
}

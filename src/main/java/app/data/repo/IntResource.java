/*
 * Gives ResourceSource the DAO's LiveData for one profile; PddRepository.loadPassedExamCount
 * builds a new instance on every call and returns its liveData.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Loads the passed exam count of profileId through loadPassedExamCount.
 */
public class IntResource extends ResourceSource<Integer> {

    public final PddRepository repository;
    public final int profileId;

    public IntResource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadPassedExamCount(profileId);
    }
}

/*
 * Gives ResourceSource the DAO's LiveData of answer counts for one profile;
 * PddRepository.loadAnswerCounts builds a new instance on every call and returns its liveData.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao;

/**
 * Loads the answer counts of profileId through the DAO's loadAnswerCounts.
 */
public class ScenarioResource extends ResourceSource<QuizDao.Block> {

    public final PddRepository repository;
    public final int profileId;

    public ScenarioResource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<QuizDao.Block> loadSource() {
        return repository.db.quizDao().loadAnswerCounts(profileId);
    }
}

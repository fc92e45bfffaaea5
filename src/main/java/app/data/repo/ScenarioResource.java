package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao;

/**
 * Loads one block by scenarioId through the DAO's getBlockById.
 */
public class ScenarioResource extends ResourceSource<QuizDao.Block> {

    public final PddRepository repository;
    public final int scenarioId;

    public ScenarioResource(PddRepository repository, int scenarioId) {
        this.repository = repository;
        this.scenarioId = scenarioId;
    }

    @Override
    public LiveData<QuizDao.Block> loadSource() {
        return repository.db.quizDao().loadAnswerCounts(scenarioId);
    }
}

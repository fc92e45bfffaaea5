package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.Topic;

/**
 * Each Topic from loadKnowledgeLevels(id) is published as SUCCESS, even when null.
 */
public class StatusSource extends ResourceSource<Topic> {

    public final int id;
    public final PddRepository repository;

    public StatusSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Topic> loadSource() {
        return repository.db.quizDao().loadKnowledgeLevels(id);
    }
}

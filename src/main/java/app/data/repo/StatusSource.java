package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.Topic;

/**
 * Each Topic from loadKnowledgeLevels(id) is published as SUCCESS, even when null.
 */
public class StatusSource extends ResourceSource<Topic> {

    public final int id;
    public final PddRepository database;

    public StatusSource(PddRepository database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public LiveData<Topic> loadSource() {
        return database.db.quizDao().loadKnowledgeLevels(id);
    }
}

/*
 * Publishes a profile's knowledge levels from loadKnowledgeLevels as Resource values; because the
 * query is attached on a posted main-thread task, LOADING stays current until the DAO's LiveData
 * first emits.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.Topic;

/**
 * Each Topic from loadKnowledgeLevels(profileId) is published as SUCCESS, even when null.
 */
public class StatusSource extends ResourceSource<Topic> {

    public final int profileId;
    public final PddRepository repository;

    public StatusSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<Topic> loadSource() {
        return repository.db.quizDao().loadKnowledgeLevels(profileId);
    }
}

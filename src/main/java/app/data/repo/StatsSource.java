/*
 * Wraps the DAO's settings LiveData in Resource values, LOADING at construction and then SUCCESS
 * for each Settings emitted, with no profile filter.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.Settings;

public class StatsSource extends ResourceSource<Settings> {

    public final PddRepository repository;

    public StatsSource(PddRepository repository) {
        this.repository = repository;
    }

    @Override
    public LiveData<Settings> loadSource() {
        return repository.db.quizDao().loadSettings();
    }
}

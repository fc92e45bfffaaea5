package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.Settings;

/**
 * Each Settings value from loadSettings is published as SUCCESS, null included.
 */
public class StatsSource extends ResourceSource<Settings> {

    public final PddRepository database;

    public StatsSource(PddRepository database) {
        this.database = database;
    }

    @Override
    public LiveData<Settings> loadSource() {
        return database.db.quizDao().loadSettings();
    }
}

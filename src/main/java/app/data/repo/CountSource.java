package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each Integer from loadMistakeCount(id) is published as SUCCESS; a null count is not turned into zero.
 */
public class CountSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository database;

    public CountSource(PddRepository database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return database.db.quizDao().loadMistakeCount(id);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each Integer from loadFailedExamCount(id), null included, is published as SUCCESS.
 */
public class RankSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository database;

    public RankSource(PddRepository database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return database.db.quizDao().loadFailedExamCount(id);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each value from quizDao().loadCompletedTicketCount(id) is published as SUCCESS, a null one included.
 */
public class ScoreSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository database;

    public ScoreSource(PddRepository database, int id) {
        this.database = database;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return database.db.quizDao().loadCompletedTicketCount(id);
    }
}

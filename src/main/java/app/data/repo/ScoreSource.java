package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each value from quizDao().loadCompletedTicketCount(id) is published as SUCCESS, a null one included.
 */
public class ScoreSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository repository;

    public ScoreSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadCompletedTicketCount(id);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * A null Boolean from resetStats(id) is still published as SUCCESS, not as false.
 */
public class FlagSource extends ResourceSource<Boolean> {

    public final int id;
    public final PddRepository repository;

    public FlagSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Boolean> loadSource() {
        return repository.db.quizDao().resetStats(id);
    }
}

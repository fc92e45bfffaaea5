package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each Integer from loadMistakeCount(id) is published as SUCCESS; a null count is not turned into zero.
 */
public class CountSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository repository;

    public CountSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadMistakeCount(id);
    }
}

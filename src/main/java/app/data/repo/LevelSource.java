package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each value from loadLevel(id) is published as SUCCESS; null is wrapped too and is not treated as
 * an error.
 */
public class LevelSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository repository;

    public LevelSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadLevel(id);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.Size;

/**
 * Each Size from loadMarathonBest(id) is published as SUCCESS, a null one included.
 */
public class ProgressSource extends ResourceSource<Size> {

    public final int id;
    public final PddRepository repository;

    public ProgressSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Size> loadSource() {
        return repository.db.quizDao().loadMarathonBest(id);
    }
}

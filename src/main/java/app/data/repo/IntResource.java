package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Loads the passed exam count of profile id through loadPassedExamCount.
 */
public class IntResource extends ResourceSource<Integer> {

    public final PddRepository repository;
    public final int id;

    public IntResource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadPassedExamCount(id);
    }
}

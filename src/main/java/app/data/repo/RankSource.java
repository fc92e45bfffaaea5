package app.data.repo;

import android.arch.lifecycle.LiveData;

/**
 * Each Integer from loadFailedExamCount(id), null included, is published as SUCCESS.
 */
public class RankSource extends ResourceSource<Integer> {

    public final int id;
    public final PddRepository repository;

    public RankSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Integer> loadSource() {
        return repository.db.quizDao().loadFailedExamCount(id);
    }
}

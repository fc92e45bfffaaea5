package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * Each list from loadBookmarkedQuestions(id) is published as SUCCESS, even an empty one.
 */
public class SingleListSource extends ResourceSource<List<Question>> {

    public final int id;
    public final PddRepository repository;

    public SingleListSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadBookmarkedQuestions(id);
    }
}

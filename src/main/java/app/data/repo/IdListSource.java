package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * Each list from loadMistakeQuestions(id) is published as SUCCESS, an empty list included.
 */
public class IdListSource extends ResourceSource<List<Question>> {

    public final int id;
    public final PddRepository repository;

    public IdListSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadMistakeQuestions(id);
    }
}

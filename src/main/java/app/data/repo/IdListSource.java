package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * Each list from loadMistakeQuestions(profileId) is published as SUCCESS, an empty list included.
 */
public class IdListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final PddRepository repository;

    public IdListSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadMistakeQuestions(profileId);
    }
}

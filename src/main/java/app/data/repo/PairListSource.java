package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * profileId and questionsCount go to loadWeightedQuestions in this order; because both are int, a swap compiles
 * silently.
 */
public class PairListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final int questionsCount;
    public final PddRepository repository;

    public PairListSource(PddRepository repository, int profileId, int questionsCount) {
        this.repository = repository;
        this.profileId = profileId;
        this.questionsCount = questionsCount;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadWeightedQuestions(profileId, questionsCount);
    }
}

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
    public final PddRepository database;

    public PairListSource(PddRepository database, int profileId, int questionsCount) {
        this.database = database;
        this.profileId = profileId;
        this.questionsCount = questionsCount;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadWeightedQuestions(profileId, questionsCount);
    }
}

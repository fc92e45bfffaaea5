package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * profileId and sort go to loadQuestionPairs in this order; because both are int, a swap compiles
 * silently.
 */
public class PairListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final int sort;
    public final PddRepository database;

    public PairListSource(PddRepository database, int profileId, int sort) {
        this.database = database;
        this.profileId = profileId;
        this.sort = sort;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadQuestionPairs(profileId, sort);
    }
}

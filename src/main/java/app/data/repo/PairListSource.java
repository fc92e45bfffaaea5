package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * first and second go to loadQuestionPairs in this order; because both are int, a swap compiles
 * silently.
 */
public class PairListSource extends ResourceSource<List<Question>> {

    public final int first;
    public final int second;
    public final PddRepository database;

    public PairListSource(PddRepository database, int first, int second) {
        this.database = database;
        this.first = first;
        this.second = second;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadQuestionPairs(first, second);
    }
}

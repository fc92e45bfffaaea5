package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * first and second reach loadQuestionPairRange in order, without checks; each emitted list is
 * published as SUCCESS.
 */
public class PairRangeListSource extends ResourceSource<List<Question>> {

    public final int first;
    public final int second;
    public final PddRepository database;

    public PairRangeListSource(PddRepository database, int first, int second) {
        this.database = database;
        this.first = first;
        this.second = second;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadQuestionPairRange(first, second);
    }
}

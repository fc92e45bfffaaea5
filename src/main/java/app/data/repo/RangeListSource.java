package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * from and to reach loadQuestionRange as given, with no check on their order; each emitted list is
 * published as SUCCESS.
 */
public class RangeListSource extends ResourceSource<List<Question>> {

    public final int from;
    public final int to;
    public final PddRepository database;

    public RangeListSource(PddRepository database, int from, int to) {
        this.database = database;
        this.from = from;
        this.to = to;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadQuestionRange(from, to);
    }
}

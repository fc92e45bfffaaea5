package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * All five ints reach loadQuestionsByFilters by position; because they share one type, a reordered
 * argument compiles without warning. Each list becomes SUCCESS.
 */
public class FourFilterListSource extends ResourceSource<List<Question>> {

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;
    public final PddRepository database;

    public FourFilterListSource(PddRepository database, int first, int second, int third, int fourth, int fifth) {
        this.database = database;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadQuestionsByFilters(first, second, third, fourth, fifth);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * The four ints go to loadFilteredQuestions by position; because they share one type, swapped
 * arguments still compile silently.
 */
public class FilteredListSource extends ResourceSource<List<Question>> {

    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final PddRepository database;

    public FilteredListSource(PddRepository database, int first, int second, int third, int fourth) {
        this.database = database;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadFilteredQuestions(first, second, third, fourth);
    }
}

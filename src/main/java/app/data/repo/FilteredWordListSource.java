package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;
import app.network.model.hardquestion.HardQuestionsResponse;

import java.util.List;

/**
 * The HardQuestionsResponse is handed to loadHardQuestions with id, unchanged and without a null
 * check; each list becomes SUCCESS.
 */
public class FilteredWordListSource extends ResourceSource<List<Question>> {

    public final int id;
    public final HardQuestionsResponse filter;
    public final PddRepository database;

    public FilteredWordListSource(PddRepository database, int id, HardQuestionsResponse filter) {
        this.database = database;
        this.id = id;
        this.filter = filter;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return database.db.quizDao().loadHardQuestions(id, filter);
    }
}

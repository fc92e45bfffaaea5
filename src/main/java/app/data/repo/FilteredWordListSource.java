package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;
import app.network.model.hardquestion.HardQuestionsResponse;

import java.util.List;

/**
 * The HardQuestionsResponse is handed to loadHardQuestions with profileId, unchanged and without a null
 * check; each list becomes SUCCESS.
 */
public class FilteredWordListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final HardQuestionsResponse hardQuestions;
    public final PddRepository repository;

    public FilteredWordListSource(PddRepository repository, int profileId, HardQuestionsResponse hardQuestions) {
        this.repository = repository;
        this.profileId = profileId;
        this.hardQuestions = hardQuestions;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadHardQuestions(profileId, hardQuestions);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * profileId and limitSize reach loadRandomQuestions as given, with no check on them; each emitted list is
 * published as SUCCESS.
 */
public class RangeListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final int limitSize;
    public final PddRepository repository;

    public RangeListSource(PddRepository repository, int profileId, int limitSize) {
        this.repository = repository;
        this.profileId = profileId;
        this.limitSize = limitSize;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadRandomQuestions(profileId, limitSize);
    }
}

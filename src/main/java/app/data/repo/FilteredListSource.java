package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * The four ints go to loadTopicQuestions by position; because they share one type, swapped
 * arguments still compile silently.
 */
public class FilteredListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final int topicId;
    public final int limit;
    public final int offset;
    public final PddRepository repository;

    public FilteredListSource(PddRepository repository, int profileId, int topicId, int limit, int offset) {
        this.repository = repository;
        this.profileId = profileId;
        this.topicId = topicId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadTopicQuestions(profileId, topicId, limit, offset);
    }
}

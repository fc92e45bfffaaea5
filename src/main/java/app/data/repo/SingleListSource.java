/*
 * Exposes a profile's bookmarked questions as Resource values; the query is attached on a posted
 * main-thread task, so observers see LOADING first and repository must be usable by then.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.Question;

import java.util.List;

/**
 * Each list from loadBookmarkedQuestions(profileId) is published as SUCCESS, even an empty one.
 */
public class SingleListSource extends ResourceSource<List<Question>> {

    public final int profileId;
    public final PddRepository repository;

    public SingleListSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<List<Question>> loadSource() {
        return repository.db.quizDao().loadBookmarkedQuestions(profileId);
    }
}

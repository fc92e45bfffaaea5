package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.TopicItem;

import java.util.List;

/**
 * profileId and answeredAfter go to loadDailyAnswerCounts by position; because both are int, a swap compiles
 * silently.
 */
public class PairCountListSource extends ResourceSource<List<TopicItem>> {

    public final int profileId;
    public final int answeredAfter;
    public final PddRepository repository;

    public PairCountListSource(PddRepository repository, int profileId, int answeredAfter) {
        this.repository = repository;
        this.profileId = profileId;
        this.answeredAfter = answeredAfter;
    }

    @Override
    public LiveData<List<TopicItem>> loadSource() {
        return repository.db.quizDao().loadDailyAnswerCounts(profileId, answeredAfter);
    }
}

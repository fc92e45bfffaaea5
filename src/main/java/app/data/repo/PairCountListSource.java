package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.TopicItem;

import java.util.List;

/**
 * first and second go to loadTopicItems by position; because both are int, a swap compiles
 * silently.
 */
public class PairCountListSource extends ResourceSource<List<TopicItem>> {

    public final int first;
    public final int second;
    public final PddRepository database;

    public PairCountListSource(PddRepository database, int first, int second) {
        this.database = database;
        this.first = first;
        this.second = second;
    }

    @Override
    public LiveData<List<TopicItem>> loadSource() {
        return database.db.quizDao().loadDailyAnswerCounts(first, second);
    }
}

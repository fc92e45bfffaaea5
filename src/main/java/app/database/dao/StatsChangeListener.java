package app.database.dao;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Each change starts a fresh QuestionSortTask. The sorted list reaches liveData later,
 * asynchronously, not within onChanged.
 */
public class StatsChangeListener implements a.a.b.s {

    public final QuizDao repository;
    public final a.a.b.p liveData;

    public StatsChangeListener(QuizDao repository,
                               a.a.b.p liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        List list = (List) o;
        new QuestionSortTask(this, list).execute();
    }
}

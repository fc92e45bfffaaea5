/*
 * Receives each new question list from an observed LiveData and hands it to a QuestionSortTask,
 * which sorts it and publishes the result to liveData.
 */
package app.database.dao;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

public class StatsChangeListener implements Observer {

    public final QuizDao repository;
    public final MediatorLiveData liveData;

    public StatsChangeListener(QuizDao repository,
                               MediatorLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        List list = (List) o;
        // Each change starts a new task, so several updates in quick succession each produce their
        // own sort.
        new QuestionSortTask(this, list).execute();
    }
}

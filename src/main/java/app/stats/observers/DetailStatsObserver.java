/*
 * Passes a Resource holding a QuizDao.Topic to StatsActivity.showKnowledgeLevels once it has left
 * LOADING, together with a flag telling whether it ended in ERROR. Null resources are ignored.
 */
package app.stats.observers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.data.repo.Resource;
import app.database.dao.QuizDao;

import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;

public class DetailStatsObserver implements Observer<Resource<QuizDao.Topic>> {
    public final StatsActivity activity;

    public DetailStatsObserver(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<QuizDao.Topic> learnProgress) {
        if (learnProgress != null && learnProgress.status != Resource.Status.LOADING) {
            StatsActivity.showKnowledgeLevels(activity, learnProgress.data, learnProgress.status == Resource.Status.ERROR);
        }
    }
}

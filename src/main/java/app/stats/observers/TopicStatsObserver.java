/*
 * Forwards a Resource holding a QuizDao.Block to StatsActivity.showAnswerCounts once it is no
 * longer LOADING, with a flag that is true for ERROR. Null resources are ignored.
 */
package app.stats.observers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.data.repo.Resource;
import app.database.dao.QuizDao;

import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;

public class TopicStatsObserver implements Observer<Resource<QuizDao.Block>> {
    public final StatsActivity activity;

    public TopicStatsObserver(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<QuizDao.Block> answerStats) {
        if (answerStats != null && answerStats.status != Resource.Status.LOADING) {
            StatsActivity.showAnswerCounts(activity, answerStats.data, answerStats.status == Resource.Status.ERROR);
        }
    }
}

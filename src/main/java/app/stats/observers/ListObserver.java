/*
 * Passes a list of QuizDao.AdaptiveStat from a Resource to StatsActivity.showTopics, along with a
 * flag that is true when the status is ERROR. Updates whose status is null or LOADING are skipped.
 */
package app.stats.observers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

import app.data.repo.Resource;
import app.database.dao.QuizDao;

import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;

public class ListObserver implements Observer<Resource<List<QuizDao.AdaptiveStat>>> {
    public final StatsActivity activity;

    public ListObserver(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<List<QuizDao.AdaptiveStat>> listResource) {
        Resource.Status status = listResource.status;
        if (status != null && status != Resource.Status.LOADING) {
            StatsActivity.showTopics(activity, listResource.data, status == Resource.Status.ERROR);
        }
    }
}

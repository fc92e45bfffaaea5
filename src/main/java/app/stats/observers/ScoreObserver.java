/*
 * Forwards a Resource<Integer> to StatsActivity.showExamsComplete once it is no longer LOADING,
 * passing its data and whether the status is ERROR. Null resources and LOADING updates are
 * ignored.
 */
package app.stats.observers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.data.repo.Resource;

import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;

public class ScoreObserver implements Observer<Resource<Integer>> {
    public final StatsActivity activity;

    public ScoreObserver(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<Integer> countResource) {
        if (countResource != null && countResource.status != Resource.Status.LOADING) {
            StatsActivity.showExamsComplete(activity, countResource.data, countResource.status == Resource.Status.ERROR);
        }
    }
}

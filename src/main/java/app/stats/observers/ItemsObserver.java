/*
 * Hands a Resource holding a RangeFlags list to StatsActivity.showAchievements once it has left
 * LOADING, together with a flag that is true for ERROR. Null resources and LOADING updates do
 * nothing.
 */
package app.stats.observers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.List;

import app.data.model.RangeFlags;
import app.data.repo.Resource;

import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;

public class ItemsObserver implements Observer<Resource<List<RangeFlags>>> {
    public final StatsActivity activity;

    public ItemsObserver(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<List<RangeFlags>> items) {
        if (items != null && items.status != Resource.Status.LOADING) {
            StatsActivity.showAchievements(activity, items.data, items.status == Resource.Status.ERROR);
        }
    }
}

/*
 * Drives the weekly chart on StatsActivity from a Resource holding a list of QuizDao.TopicItem.
 * SUCCESS passes the data to showWeeklyChart. Any status other than SUCCESS or ERROR hides both
 * the graph progress bar and the chart. An ERROR status or a null resource leaves the views as
 * they are.
 */
package app.stats.observers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

import app.data.repo.Resource;
import app.database.dao.QuizDao;

import ru.lanviza.pddtickets.v2.activities.stats.StatsActivity;

public class SectionsObserver implements Observer<Resource<List<QuizDao.TopicItem>>> {
    public final StatsActivity activity;

    public SectionsObserver(StatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<List<QuizDao.TopicItem>> weeklyAnswers) {
        if (weeklyAnswers != null) {
            if (weeklyAnswers.status == Resource.Status.SUCCESS) {
                StatsActivity.showWeeklyChart(activity, weeklyAnswers.data);
            } else if (weeklyAnswers.status != Resource.Status.ERROR) {
                StatsActivity.getGraphProgressBar(activity).setVisibility(View.GONE);
                StatsActivity.getChart(activity).setVisibility(View.GONE);
            }
        }
    }
}

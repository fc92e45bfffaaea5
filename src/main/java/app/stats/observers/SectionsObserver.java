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
    public void onChanged(@Nullable Resource<List<QuizDao.TopicItem>> viewModelSections) {
        if (viewModelSections != null) {
            // SUCCESS draws the weekly chart. Any other status except ERROR hides both the chart
            // and its progress bar. ERROR changes nothing.
            if (viewModelSections.status == Resource.Status.SUCCESS) {
                StatsActivity.showWeeklyChart(activity, viewModelSections.data);
            } else if (viewModelSections.status != Resource.Status.ERROR) {
                StatsActivity.getGraphProgressBar(activity).setVisibility(View.GONE);
                StatsActivity.getChart(activity).setVisibility(View.GONE);
            }
        }
    }
}

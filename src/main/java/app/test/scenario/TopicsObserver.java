/*
 * Passes each non-null topic list from the view model to TopicsScenarioFragment.updateTopics,
 * which builds or refreshes the fragment's list; resources with null data change nothing.
 */
package app.test.scenario;

import android.arch.lifecycle.Observer;

import android.support.annotation.Nullable;

import java.util.List;

import app.model.test.Section;
import app.data.repo.Resource;

/**
 * Слушатель ViewModel.
 */
public class TopicsObserver implements Observer<Resource<List<Section>>> {

    public final TopicsScenarioFragment fragment;

    public TopicsObserver(TopicsScenarioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<List<Section>> resource) {
        if (resource.data != null) {
            final List<Section> list = resource.data;
            TopicsScenarioFragment.updateTopics(fragment, list);
        }
    }
}

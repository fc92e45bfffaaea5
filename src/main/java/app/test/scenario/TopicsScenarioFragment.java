/*
 * Shows the sections-and-topics list and starts a topic test from a tapped topic row. onCreateView
 * binds the views and clears the adapter. onActivityCreated subscribes TopicsObserver to the
 * activity-scoped view model. Each update goes through the static updateTopics, which creates the
 * adapter once and afterwards refills it in place. onItemClick reads the adapter's rows, turns a
 * topic's part into a question offset and opens TestActivity.
 */
package app.test.scenario;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

import app.core.AppUtils;
import app.ui.adapter.TopicListAdapter;
import app.device.archive.DeviceType;
import app.model.test.Section;
import app.model.test.Topic;

import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.activities.trainingmodes.TrainingModesViewModel;

/**
 * Фрагмент с списком тем.
 */
public class TopicsScenarioFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    public ProgressBar progressBar;
    public TopicListAdapter adapter;
    public TrainingModesViewModel viewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(getActivity()).get(TrainingModesViewModel.class);
        viewModel.getTopics().observe(getViewLifecycleOwner(), new TopicsObserver(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topics_scenario, container, false);
        listView = v.findViewById(R.id.list_view);
        progressBar = v.findViewById(R.id.progress_bar);
        // A new list view has no adapter yet, so the next update builds one for it.
        adapter = null;
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are a mix of Section entries and Topic entries; a click on anything other than a
        // Topic does nothing.
        if (adapter.items.get(position) instanceof Topic) {
            Topic item = (Topic) adapter.items.get(position);
            // A positive part is a 1-based part number, and offset becomes (part - 1) * 20.
            // Part 3 gives 40. Part 1 gives 0 and is therefore logged as "(full)".
            int offset = item.part;
            int part = item.part;
            // A part of 0 or below skips this branch, so offset keeps the raw part value. Part 0
            // therefore gives offset 0 and is logged as full.
            if (part > 0) {
                part--;
                offset = part * 20;
            }
            AppUtils.logEvent(getContext(), "topic", "topic_id: " + item.id + ((offset == 0) ? " (full)" : " (part)"));
            // The topic's total is passed along with the computed offset.
            TestActivity.startTopic(getContext(), item.id, item.total, offset);
        }
    }

    /**
     * Static and given the fragment explicitly, so TopicsObserver can call it with the fragment it
     * holds.
     */
    public static void updateTopics(TopicsScenarioFragment fragment, List<Section> list) {
        if (fragment.adapter == null) {
            fragment.adapter = new TopicListAdapter(fragment.getContext(), list);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.listView.setOnItemClickListener(fragment);
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            TopicListAdapter topicListAdapter = (TopicListAdapter) fragment.listView.getAdapter();
            // With a null items list nothing is copied, and only notifyDataSetChanged runs.
            if (topicListAdapter.items != null) {
                topicListAdapter.items.clear();
                // Flattens each section and then its topics in order. For example, sections A with
                // topics t1 and t2 and B with t3 give the rows A, t1, t2, B, t3. Each sec.topics
                // must be non-null, or the inner loop throws.
                for (Section sec : list) {
                    topicListAdapter.items.add(sec);
                    for (Topic top : sec.topics) {
                        topicListAdapter.items.add(top);
                    }
                }
            }
            topicListAdapter.notifyDataSetChanged();
        }

        // Tablet side padding is reapplied on every update: (AppUtils.screenWidthDp - 552) / 2, passed through AppUtils.dpToPx.
        if(AppUtils.deviceType(fragment.getContext()) == DeviceType.TABLET_7 || AppUtils.deviceType(fragment.getContext()) == DeviceType.TABLET_10) {
            int padding = (AppUtils.screenWidthDp(fragment.getContext()) - 552) / 2;
            padding = AppUtils.dpToPx(fragment.getContext(), padding);
            fragment.listView.setPadding(padding, 0, padding, 0);
            fragment.listView.setClipToPadding(false);
        }
    }
}

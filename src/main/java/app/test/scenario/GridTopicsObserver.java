/*
 * Applies ticket summaries from the view model to a TicketsScenarioFragment through the fragment's
 * public fields. The first update with data after onCreateView has reset fragment.adapter to null
 * builds the adapter, shows the grid and hides the progress bar. Later updates swap the list
 * inside that same adapter. Every update then reapplies the tablet padding and counts completed
 * tickets to decide whether to unlock an achievement.
 */
package app.test.scenario;

import android.arch.lifecycle.Observer;

import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

import app.core.AppUtils;
import app.ui.adapter.TicketAdapter;
import app.device.archive.DeviceType;
import app.model.test.TicketSummary;
import app.data.repo.Resource;

/**
 * Слушатель ViewModel.
 */
public class GridTopicsObserver implements Observer<Resource<List<TicketSummary>>> {

    public final TicketsScenarioFragment fragment;

    public GridTopicsObserver(TicketsScenarioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource<List<TicketSummary>> resource) {
        // A resource with null data changes nothing. An error resource that carries data is
        // displayed the same way as a success.
        if (resource.data != null) {
            final List<TicketSummary> list = resource.data;
            if (fragment.adapter == null) {
                fragment.adapter = new TicketAdapter(fragment.getContext(), list);
                fragment.gridView.setVisibility(View.VISIBLE);
                fragment.gridView.setAdapter(fragment.adapter);
                fragment.gridView.setNumColumns(4);
                fragment.gridView.setOnItemClickListener(fragment);
                fragment.progressBar.setVisibility(View.GONE);
            } else {
                // Only the list reference changes, so the adapter object stays the same. That
                // includes fragment.adapter, which onItemClick reads.
                TicketAdapter ticketAdapter = (TicketAdapter) fragment.gridView.getAdapter();
                ticketAdapter.tickets = list;
                ticketAdapter.notifyDataSetChanged();
            }

            // On TABLET_7 and TABLET_10 the grid gets equal side padding. For example, (800 - 552)
            // / 2 = 124 is passed through AppUtils.dpToPx. Turning off clipToPadding lets items scroll into
            // the padding.
            if(AppUtils.deviceType(fragment.getContext()) == DeviceType.TABLET_7 || AppUtils.deviceType(fragment.getContext()) == DeviceType.TABLET_10) {
                int padding = (AppUtils.screenWidthDp(fragment.getContext()) - 552) / 2;
                padding = AppUtils.dpToPx(fragment.getContext(), padding);
                fragment.gridView.setPadding(padding, 0, padding, 0);
                fragment.gridView.setClipToPadding(false);
            }

            // A ticket counts as complete whenever done equals total, so a summary with total 0
            // and done 0 is counted too.
            int complete = 0;
            for (TicketSummary ticket : list) {
                if (ticket.total == ticket.done) complete++;
            }
            // Only when exactly 40 tickets have done equal to total is AppUtils.unlockAchievement called with 3.
            if (complete == 40) {
                AppUtils.unlockAchievement(fragment.getContext(), 3);
            }
        }
    }
}

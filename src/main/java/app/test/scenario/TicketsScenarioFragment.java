/*
 * Shows the ticket grid and starts a ticket test when a cell is tapped. onCreateView binds the
 * views and resets the adapter. onActivityCreated then subscribes GridTopicsObserver to the
 * tickets of the activity-scoped view model. That observer fills the grid and this fragment's
 * adapter field, which onItemClick later reads.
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
import android.widget.GridView;
import android.widget.ProgressBar;

import app.core.AppUtils;
import app.ui.adapter.TicketAdapter;
import app.model.test.TicketSummary;

import ru.lanviza.pddtickets.R;
import ru.lanviza.pddtickets.v2.activities.test.TestActivity;
import ru.lanviza.pddtickets.v2.activities.trainingmodes.TrainingModesViewModel;

/**
 * Фрагмент с сеткой билетов.
 */
public class TicketsScenarioFragment extends Fragment implements AdapterView.OnItemClickListener {

    public GridView gridView;
    public ProgressBar progressBar;
    public TicketAdapter adapter;
    public TrainingModesViewModel viewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment gets the same view model instance as any other
        // fragment of that activity that asks for it.
        viewModel = ViewModelProviders.of(getActivity()).get(TrainingModesViewModel.class);
        // Observing with the view's lifecycle stops this observer when the view is destroyed.
        // LiveData hands a newly active observer the latest value, so a rebuilt view is filled at
        // once.
        viewModel.getTickets().observe(getViewLifecycleOwner(), new GridTopicsObserver(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tickets_scenario, container, false);
        gridView = v.findViewById(R.id.grid_view);
        progressBar = v.findViewById(R.id.progress_bar);
        // A new grid has no adapter yet, so the next data builds one for it.
        adapter = null;
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes adapter.tickets, which GridTopicsObserver keeps in step with the
        // grid's contents.
        TicketSummary ticket = adapter.tickets.get(position);
        AppUtils.logEvent(getContext(), "ticket", "ticket_number: " + ticket.number);
        TestActivity.startTicket(getContext(), ticket.number);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Passes each new list of ticket groups to a fresh ListSortTask together with this observer, which
 * gives the task access to its repository and MediatorLiveData. A null list is passed on
 * unchanged.
 */
package app.database.dao;

import android.support.annotation.Nullable;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import app.data.model.TicketGroup;

import java.util.List;

public class TopicsChangeObserver implements Observer<List<TicketGroup>> {
    public final QuizDao repository;
    public final MediatorLiveData<List<TicketGroup>> liveData;

    public TopicsChangeObserver(QuizDao repository, MediatorLiveData<List<TicketGroup>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable List<TicketGroup> data) {
        ListSortTask task = new ListSortTask(this, data);
        task.execute();
    }
}

package app.database.dao;

import android.support.annotation.Nullable;

import a.a.b.p;
import a.a.b.s;

import app.data.model.TicketGroup;

import java.util.List;

public class TopicsChangeObserver implements s<List<TicketGroup>> {
    public final QuizDao repository;
    public final p<List<TicketGroup>> liveData;

    public TopicsChangeObserver(QuizDao repository, p<List<TicketGroup>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable List<TicketGroup> data) {
        // A new task is made per change because an AsyncTask instance can execute only once. A
        // null list is passed on unchecked.
        ListSortTask task = new ListSortTask(this, data);
        task.execute();
    }
}

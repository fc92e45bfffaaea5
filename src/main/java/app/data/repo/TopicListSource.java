package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.TicketGroup;

import java.util.List;

/**
 * Every list from loadTicketGroups becomes SUCCESS, so an empty list means success with no groups.
 */
public class TopicListSource extends ResourceSource<List<TicketGroup>> {

    public final PddRepository database;

    public TopicListSource(PddRepository database) {
        this.database = database;
    }

    @Override
    public LiveData<List<TicketGroup>> loadSource() {
        return database.db.quizDao().loadTicketGroups();
    }
}

/*
 * Publishes each ticket-group list from loadTicketGroups as SUCCESS after an initial LOADING; the
 * query takes no profile id.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.TicketGroup;

import java.util.List;

public class TopicListSource extends ResourceSource<List<TicketGroup>> {

    public final PddRepository repository;

    public TopicListSource(PddRepository repository) {
        this.repository = repository;
    }

    @Override
    public LiveData<List<TicketGroup>> loadSource() {
        return repository.db.quizDao().loadTicketGroups();
    }
}

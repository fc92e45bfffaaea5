package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.model.test.TicketSummary;

import java.util.List;

/**
 * Each list from loadTicketSummaries(id) is published as SUCCESS, an empty list included.
 */
public class WordListSource extends ResourceSource<List<TicketSummary>> {

    public final int id;
    public final PddRepository repository;

    public WordListSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<List<TicketSummary>> loadSource() {
        return repository.db.quizDao().loadTicketSummaries(id);
    }
}

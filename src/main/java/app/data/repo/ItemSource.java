package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.Ticket;

/**
 * A null Ticket from loadRulesArticle(id) still arrives as SUCCESS, never as ERROR.
 */
public class ItemSource extends ResourceSource<Ticket> {

    public final int id;
    public final PddRepository repository;

    public ItemSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<Ticket> loadSource() {
        return repository.db.quizDao().loadRulesArticle(id);
    }
}

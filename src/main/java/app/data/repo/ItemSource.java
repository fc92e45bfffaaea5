package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.Ticket;

/**
 * A null Ticket from loadRulesArticle(articleId) still arrives as SUCCESS, never as ERROR.
 */
public class ItemSource extends ResourceSource<Ticket> {

    public final int articleId;
    public final PddRepository repository;

    public ItemSource(PddRepository repository, int articleId) {
        this.repository = repository;
        this.articleId = articleId;
    }

    @Override
    public LiveData<Ticket> loadSource() {
        return repository.db.quizDao().loadRulesArticle(articleId);
    }
}

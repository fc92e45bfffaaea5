package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.RangeFlags;

import java.util.List;

/**
 * Lists from loadAchievements(id) are published as SUCCESS; empty and null lists are both wrapped
 * the same way.
 */
public class ItemListSource extends ResourceSource<List<RangeFlags>> {

    public final int id;
    public final PddRepository repository;

    public ItemListSource(PddRepository repository, int id) {
        this.repository = repository;
        this.id = id;
    }

    @Override
    public LiveData<List<RangeFlags>> loadSource() {
        return repository.db.quizDao().loadAchievements(id);
    }
}

package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.data.model.RangeFlags;

import java.util.List;

/**
 * Lists from loadAchievements(profileId) are published as SUCCESS; empty and null lists are both wrapped
 * the same way.
 */
public class ItemListSource extends ResourceSource<List<RangeFlags>> {

    public final int profileId;
    public final PddRepository repository;

    public ItemListSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<List<RangeFlags>> loadSource() {
        return repository.db.quizDao().loadAchievements(profileId);
    }
}

/*
 * Publishes a profile's adaptive stats on the inherited liveData: the superclass constructor sets
 * LOADING, and loadAdaptiveStats is attached only on a later main-looper pass, after profileId and
 * repository are assigned.
 */
package app.data.repo;

import android.arch.lifecycle.LiveData;

import app.database.dao.QuizDao.AdaptiveStat;

import java.util.List;

/**
 * Each list from loadAdaptiveStats(profileId) is published as SUCCESS, an empty list included.
 */
public class ReviewListSource extends ResourceSource<List<AdaptiveStat>> {

    public final int profileId;
    public final PddRepository repository;

    public ReviewListSource(PddRepository repository, int profileId) {
        this.repository = repository;
        this.profileId = profileId;
    }

    @Override
    public LiveData<List<AdaptiveStat>> loadSource() {
        return repository.db.quizDao().loadAdaptiveStats(profileId);
    }
}

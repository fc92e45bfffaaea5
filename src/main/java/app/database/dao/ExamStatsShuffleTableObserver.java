package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

/**
 * Holds the owning failed exam count so each callback reaches the instance that registered it.
 */
public class ExamStatsShuffleTableObserver extends InvalidationTracker.Observer {
    public final ExamStatsShuffleCountLiveData owner;

    public ExamStatsShuffleTableObserver(ExamStatsShuffleCountLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        owner.invalidate();
    }
}

/*
 * Calls invalidate() on its ExamStatsCountLiveData whenever a watched table changes, which makes
 * that LiveData rerun its count query. The set of changed tables is not inspected.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class ExamStatsTableObserver extends InvalidationTracker.Observer {
    public final ExamStatsCountLiveData owner;

    public ExamStatsTableObserver(ExamStatsCountLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        owner.invalidate();
    }
}

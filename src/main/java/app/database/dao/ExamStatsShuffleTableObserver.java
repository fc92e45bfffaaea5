package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2.b_2;

import java.util.Set;

/**
 * Holds the owning shuffle count so each callback reaches the instance that registered it.
 */
public class ExamStatsShuffleTableObserver extends b_2 {
    public final ExamStatsShuffleCountLiveData owner;

    public ExamStatsShuffleTableObserver(ExamStatsShuffleCountLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void a(@NonNull Set<String> tables) {
        owner.b();
    }
}

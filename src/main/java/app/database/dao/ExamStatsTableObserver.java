package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2.b_2;

import java.util.Set;

/**
 * Keeps its owner so each callback reaches the count instance that registered it.
 */
public class ExamStatsTableObserver extends b_2 {
    public final ExamStatsCountLiveData owner;

    public ExamStatsTableObserver(ExamStatsCountLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void a(@NonNull Set<String> tables) {
        owner.b();
    }
}

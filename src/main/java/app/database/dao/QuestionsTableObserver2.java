package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2.b_2;

import java.util.Set;

/**
 * Keeps its owner so the callback reaches the instance that registered it.
 */
public class QuestionsTableObserver2 extends b_2 {
    public final TopicSummaryLiveData owner;

    public QuestionsTableObserver2(TopicSummaryLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void a(@NonNull Set<String> tables) {
        owner.b();
    }
}

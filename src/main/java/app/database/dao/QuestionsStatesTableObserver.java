package app.database.dao;

import android.support.annotation.NonNull;

import a.a.d.b.e_2.b_2;

import java.util.Set;

/**
 * Keeps its owning count instance so each callback reaches the one that registered it.
 */
public class QuestionsStatesTableObserver extends b_2 {
    public final QuestionsStatesCountLiveData owner;

    public QuestionsStatesTableObserver(QuestionsStatesCountLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void a(@NonNull Set<String> tables) {
        owner.b();
    }
}

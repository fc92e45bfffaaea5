package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

public class QuizTableObserver extends InvalidationTracker.Observer {
    public final BookmarkedQuestionsQuery dao;

    public QuizTableObserver(BookmarkedQuestionsQuery dao, String table, String... tables) {
        super(table, tables);
        this.dao = dao;
    }

    /**
     * Any change to a watched table reruns the query, whichever table is named in the set.
     */
    @Override
    public void onInvalidated(@NonNull Set<String> invalidatedTablesNames) {
        dao.invalidate();
    }
}

/*
 * Relays Room invalidation of the watched tables to its owning BookmarkedQuestionsQuery.
 */
package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

public class QuizTableObserver extends InvalidationTracker.Observer {
    public final BookmarkedQuestionsQuery owner;

    public QuizTableObserver(BookmarkedQuestionsQuery owner, String table, String... tables) {
        super(table, tables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> invalidatedTablesNames) {
        // The changed table names are ignored, and any watched table's change triggers one
        // invalidate call.
        owner.invalidate();
    }
}

/*
 * Relays changes in the tables it was built with to its QuestionsStatesCountLiveData by calling
 * invalidate(), so that count reruns its query. Which tables changed is ignored.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class QuestionsStatesTableObserver extends InvalidationTracker.Observer {
    public final QuestionsStatesCountLiveData owner;

    public QuestionsStatesTableObserver(QuestionsStatesCountLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        owner.invalidate();
    }
}

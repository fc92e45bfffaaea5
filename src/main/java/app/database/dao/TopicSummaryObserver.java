/*
 * Links Room's invalidation tracker to a TopicSummaryLiveData: built with the tables to watch, it
 * forwards every change notice to its owner.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

/**
 * Keeps its owner so the callback reaches the instance that registered it.
 */
public class TopicSummaryObserver extends InvalidationTracker.Observer {
    public final TopicSummaryLiveData owner;

    public TopicSummaryObserver(TopicSummaryLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        // The changed-table set is ignored; a change to any watched table calls owner.invalidate.
        owner.invalidate();
    }
}

/*
 * Forwards changes in the watched tables to the AchievementsLiveData that created it, so a write
 * to those tables makes that object run its query again. It does not look at which tables changed.
 */
package app.database.dao;

import android.support.annotation.NonNull;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class AchievementsTableObserver extends InvalidationTracker.Observer {
    public final AchievementsLiveData owner;

    public AchievementsTableObserver(AchievementsLiveData owner, String firstTable, String... moreTables) {
        super(firstTable, moreTables);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        owner.invalidate();
    }
}

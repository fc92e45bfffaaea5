/*
 * Lets MarathonBestLiveData react to database writes by passing each invalidation from Room's
 * tracker to the owner, which then runs its query again.
 */
package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for MarathonBestLiveData. It always calls owner.invalidate() whatever tables changed.
 */
public class MarathonObserver extends InvalidationTracker.Observer {
    public final MarathonBestLiveData owner;

    /**
     * MarathonBestLiveData passes only "marathon_best", with no further table names.
     */
    public MarathonObserver(MarathonBestLiveData marathonBestLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = marathonBestLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}

package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for StatsLiveData. It ignores the changed-table set and always calls owner.invalidate().
 */
public class StatsObserver extends InvalidationTracker.Observer {
    public final StatsLiveData owner;

    public StatsObserver(StatsLiveData statsLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = statsLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}

package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for StatesLiveData. It ignores the changed-table set and always calls owner.invalidate().
 */
public class StatesObserver extends InvalidationTracker.Observer {
    public final StatesLiveData owner;

    public StatesObserver(StatesLiveData statesLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = statesLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}

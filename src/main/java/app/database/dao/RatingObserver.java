package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for RatingLiveData. It ignores the changed-table set and always calls owner.invalidate().
 */
public class RatingObserver extends InvalidationTracker.Observer {
    public final RatingLiveData owner;

    public RatingObserver(RatingLiveData ratingLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = ratingLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}

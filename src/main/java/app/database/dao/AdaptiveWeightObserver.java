/*
 * Lets QuestionCountLiveData react to database writes. Room's invalidation tracker calls
 * onInvalidated after a watched table changes, and this observer forwards that to its owner so the
 * owner runs its query again.
 */
package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for QuestionCountLiveData. It ignores which tables changed and always calls
 * owner.invalidate().
 */
public class AdaptiveWeightObserver extends InvalidationTracker.Observer {
    public final QuestionCountLiveData owner;

    /**
     * str and strArr are the watched table names, passed unchanged to
     * InvalidationTracker.Observer. QuestionCountLiveData passes "questions" and
     * "questions_adaptive_weight".
     */
    public AdaptiveWeightObserver(QuestionCountLiveData questionCountLiveData, String str,
                                  String... strArr) {
        super(str, strArr);
        this.owner = questionCountLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}

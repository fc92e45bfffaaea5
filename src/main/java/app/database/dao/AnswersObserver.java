/*
 * Lets LearnDatesLiveData react to database writes by passing each invalidation from Room's
 * tracker to the owner, which then runs its query again.
 */
package app.database.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Change callback for LearnDatesLiveData. It always calls owner.invalidate() regardless of changed tables.
 */
public class AnswersObserver extends InvalidationTracker.Observer {

    public final LearnDatesLiveData owner;

    /**
     * LearnDatesLiveData passes "answers" and "stats_timestamps" as the watched tables.
     */
    public AnswersObserver(LearnDatesLiveData learnDatesLiveData, String str, String... strArr) {
        super(str, strArr);
        this.owner = learnDatesLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}

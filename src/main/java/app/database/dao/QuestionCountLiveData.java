/*
 * Exposes one nullable Integer read from the first column of the first row of a Room query. An
 * AdaptiveWeightObserver created on the first compute() triggers a fresh compute after changes to
 * questions or questions_adaptive_weight.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.Nullable;

public class QuestionCountLiveData extends ComputableLiveData {
    public final QuizDaoImpl database;
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public QuestionCountLiveData(QuizDaoImpl quizDaoImpl,
                                 RoomSQLiteQuery roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public Integer compute() {
        // Registers once. The tracker holds the observer weakly, so this field is what keeps it
        // from being collected.
        if (this.observer == null) {
            this.observer = new AdaptiveWeightObserver(
                    this, "questions", "questions_adaptive_weight");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Example: a first row holding 42 gives 42. No rows, or a SQL NULL in column 0, gives
            // null. Callers must treat that differently from 0.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Integer.valueOf(cursor.getInt(0));
            }
            return null;
        } finally {
            // Closed on every path, including when getInt throws.
            cursor.close();
        }
    }

    /**
     * Calls query.release() when this object is garbage collected.
     */
    @Override // java.lang.Object
    public void finalize() {
        this.query.release();
    }
}

/*
 * Exposes one nullable Integer from the first column of the first row of a Room query. A
 * StatesObserver, created on the first compute(), triggers a recompute after changes to questions
 * or questions_states.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.Nullable;

public class StatesLiveData extends ComputableLiveData {
    public final QuizDaoImpl database;
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public StatesLiveData(QuizDaoImpl quizDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public Integer compute() {
        // Registers lazily and only once. The field holds the strong reference, because the
        // tracker keeps the observer weakly.
        if (this.observer == null) {
            this.observer = new StatesObserver(this, "questions", "questions_states");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Example: a row holding 7 gives 7. No rows, or a NULL value, gives null rather than
            // 0.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Integer.valueOf(cursor.getInt(0));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        // Returns the query object to Room's pool.
        this.query.release();
    }
}

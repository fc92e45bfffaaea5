/*
 * Publishes one integer from a query as LiveData that recomputes when exam_stats changes. On the
 * first compute() it registers an ExamStatsShuffleTableObserver, so each write to that table
 * invalidates this object and triggers another compute(). The query is reused for every run and
 * released in finalize().
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

public class ExamStatsShuffleCountLiveData extends ComputableLiveData<Integer> {
    public final QuizDaoImpl database;
    public final RoomSQLiteQuery query;
    public InvalidationTracker.Observer observer;

    public ExamStatsShuffleCountLiveData(QuizDaoImpl database, RoomSQLiteQuery query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public Integer compute() {
        // Registration happens once, and later calls reuse the stored observer, which the tracker
        // holds only weakly.
        if (observer == null) {
            observer = new ExamStatsShuffleTableObserver(this, "exam_stats");
            database.database.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor cursor = database.database.query(this.query);
        try {
            Integer _result;
            // An empty result or a NULL first column gives null rather than 0.
            if (cursor.moveToFirst()) {
                if (cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = cursor.getInt(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.release();
    }
}

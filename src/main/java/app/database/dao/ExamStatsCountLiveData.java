/*
 * Exposes one integer read from a query as LiveData that recomputes whenever exam_stats changes.
 * The first compute() registers an ExamStatsTableObserver whose callback invalidates this object,
 * and the base class then calls compute() again. The query is reused across runs and released in
 * finalize().
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

public class ExamStatsCountLiveData extends ComputableLiveData<Integer> {
    public final QuizDaoImpl database;
    public final RoomSQLiteQuery query;
    /**
     * Null until the first compute(), and kept here because the tracker holds the observer only
     * weakly.
     */
    public InvalidationTracker.Observer observer;

    public ExamStatsCountLiveData(QuizDaoImpl database, RoomSQLiteQuery query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public Integer compute() {
        // Registered once, on the first compute() call, for exam_stats only.
        if (observer == null) {
            observer = new ExamStatsTableObserver(this, "exam_stats");
            database.database.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor cursor = database.database.query(this.query);
        try {
            Integer _result;
            // Only column 0 of the first row is read. No rows and a NULL value both yield null, so
            // callers must accept a null Integer.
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

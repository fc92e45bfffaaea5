/*
 * Publishes one integer from a query as LiveData and recomputes it when questions or
 * questions_states change. The first compute() registers a QuestionsStatesTableObserver that
 * invalidates this object, and the base class then runs compute() again. The same query is reused
 * every time and released only in finalize().
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

public class QuestionsStatesCountLiveData extends ComputableLiveData<Integer> {
    public final QuizDaoImpl database;
    public final RoomSQLiteQuery query;
    /**
     * Null until the first compute(). This reference keeps the weakly held observer alive.
     */
    public InvalidationTracker.Observer observer;

    public QuestionsStatesCountLiveData(QuizDaoImpl database, RoomSQLiteQuery query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public Integer compute() {
        // Registered only on the first compute() call, for the questions and questions_states tables.
        if (observer == null) {
            observer = new QuestionsStatesTableObserver(this, "questions", "questions_states");
            database.database.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor cursor = database.database.query(this.query);
        try {
            Integer _result;
            // Reads column 0 of the first row only, and no row or a NULL value returns null.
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

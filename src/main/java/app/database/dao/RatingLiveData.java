/*
 * Exposes one QuizDao.Topic built from the common, good and excellent columns of a Room query. A
 * RatingObserver, registered on the first compute(), triggers a recompute after changes to
 * questions or questions_adaptive_weight.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.Nullable;

public class RatingLiveData extends ComputableLiveData {
    public final QuizDaoImpl database;
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public RatingLiveData(QuizDaoImpl quizDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public QuizDao.Topic compute() {
        // Registers once and keeps a strong reference, because the tracker holds the observer
        // weakly.
        if (this.observer == null) {
            this.observer = new RatingObserver(this, "questions", "questions_adaptive_weight");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // All three indexes are resolved before moveToFirst, so a missing column throws even
            // when the query returns no rows.
            int commonIndex = cursor.getColumnIndexOrThrow("common");
            int goodIndex = cursor.getColumnIndexOrThrow("good");
            int excellentIndex = cursor.getColumnIndexOrThrow("excellent");
            QuizDao.Topic learnProgress = null;
            // Only the first row is read and any further rows are ignored. No rows gives null, so
            // observers must handle a null Topic.
            if (cursor.moveToFirst()) {
                learnProgress = new QuizDao.Topic();
                learnProgress.common = cursor.getInt(commonIndex);
                learnProgress.good = cursor.getInt(goodIndex);
                learnProgress.excellent = cursor.getInt(excellentIndex);
            }
            return learnProgress;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        // Returns the RoomSQLiteQuery to Room's pool when this object is garbage collected.
        this.query.release();
    }
}

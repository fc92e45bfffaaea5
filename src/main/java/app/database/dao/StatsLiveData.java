/*
 * Exposes one QuizDao.Block holding the total, correct and incorrect columns of a Room query. A
 * StatsObserver, created on the first compute(), triggers a recompute after changes to answers or
 * stats_timestamps.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.Nullable;

public class StatsLiveData extends ComputableLiveData {
    public final QuizDaoImpl database;
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public StatsLiveData(QuizDaoImpl quizDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public QuizDao.Block compute() {
        // Registers once. Keeping the observer in a field stops the weakly held tracker
        // registration from being collected.
        if (this.observer == null) {
            this.observer = new StatsObserver(this, "answers", "stats_timestamps");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Indexes are resolved before moveToFirst, so a missing column throws even for an
            // empty result. The cursor is still closed by the finally block.
            int totalIndex = cursor.getColumnIndexOrThrow("total");
            int correctIndex = cursor.getColumnIndexOrThrow("correct");
            int incorrectIndex = cursor.getColumnIndexOrThrow("incorrect");
            QuizDao.Block answerStats = null;
            // Only the first row is mapped. An empty result gives null, not a Block of zeros.
            if (cursor.moveToFirst()) {
                answerStats = new QuizDao.Block();
                answerStats.total = cursor.getInt(totalIndex);
                answerStats.correct = cursor.getInt(correctIndex);
                answerStats.incorrect = cursor.getInt(incorrectIndex);
            }
            return answerStats;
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

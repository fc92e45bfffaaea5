package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.Nullable;

/**
 * Maps the first row to AnswerStats (total, correct, incorrect). Returns null when the query
 * returns no row.
 */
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
        if (this.observer == null) {
            // Registered once, on first computation, for answers and stats_timestamps.
            this.observer = new StatsObserver(this, "answers", "stats_timestamps");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // All three columns must exist even for an empty result, since getColumnIndexOrThrow
            // runs before moveToFirst.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("correct");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("incorrect");
            QuizDao.Block answerStats = null;
            if (cursor.moveToFirst()) {
                QuizDao.Block answerStats2 = new QuizDao.Block();
                answerStats2.id = cursor.getInt(columnIndexOrThrow);
                answerStats2.number = cursor.getInt(columnIndexOrThrow2);
                answerStats2.ticketNumber = cursor.getInt(columnIndexOrThrow3);
                answerStats = answerStats2;
            }
            return answerStats;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        this.query.release();
    }
}

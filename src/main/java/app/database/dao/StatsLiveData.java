package app.database.dao;

import android.database.Cursor;
import android.support.annotation.Nullable;

/**
 * Maps the first row to AnswerStats (total, correct, incorrect). Returns null when the query
 * returns no row.
 */
public class StatsLiveData extends a.a.b.e_2 {
    public final QuizDaoImpl database;
    public a.a.d.b.e_2.b_2 observer;
    public final a.a.d.b.h_2 query;

    public StatsLiveData(QuizDaoImpl quizDaoImpl, a.a.d.b.h_2 roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public QuizDao.AnswerStats a() {
        if (this.observer == null) {
            // Registered once, on first computation, for answers and stats_timestamps.
            this.observer = new StatsObserver(this, "answers", "stats_timestamps");
            this.database.database.f().b(this.observer);
        }
        Cursor cursor = this.database.database.a(this.query);
        try {
            // All three columns must exist even for an empty result, since getColumnIndexOrThrow
            // runs before moveToFirst.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("correct");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("incorrect");
            QuizDao.AnswerStats answerStats = null;
            if (cursor.moveToFirst()) {
                QuizDao.AnswerStats answerStats2 = new QuizDao.AnswerStats();
                answerStats2.total = cursor.getInt(columnIndexOrThrow);
                answerStats2.correct = cursor.getInt(columnIndexOrThrow2);
                answerStats2.incorrect = cursor.getInt(columnIndexOrThrow3);
                answerStats = answerStats2;
            }
            return answerStats;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        this.query.b();
    }
}

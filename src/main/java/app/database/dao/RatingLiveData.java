package app.database.dao;

import android.database.Cursor;
import android.support.annotation.Nullable;

/**
 * Maps the first row to LearnProgress (common, good, excellent). Returns null when the query
 * returns no rows.
 */
public class RatingLiveData extends a.a.b.e_2 {
    public final QuizDaoImpl database;
    public a.a.d.b.e_2.b_2 observer;
    public final a.a.d.b.h_2 query;

    public RatingLiveData(QuizDaoImpl quizDaoImpl, a.a.d.b.h_2 roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public QuizDao.LearnProgress a() {
        // Registered once, on first computation, for questions and questions_adaptive_weight.
        if (this.observer == null) {
            this.observer = new RatingObserver(this, "questions", "questions_adaptive_weight");
            this.database.database.f().b(this.observer);
        }
        Cursor cursor = this.database.database.a(this.query);
        try {
            // The columns are looked up before moveToFirst, so a query lacking any of the three
            // throws even when it returns no rows.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("common");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("good");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("excellent");
            QuizDao.LearnProgress learnProgress = null;
            if (cursor.moveToFirst()) {
                QuizDao.LearnProgress learnProgress2 = new QuizDao.LearnProgress();
                learnProgress2.common = cursor.getInt(columnIndexOrThrow);
                learnProgress2.good = cursor.getInt(columnIndexOrThrow2);
                learnProgress2.excellent = cursor.getInt(columnIndexOrThrow3);
                learnProgress = learnProgress2;
            }
            return learnProgress;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        this.query.b();
    }
}

package app.database.dao;

import android.database.Cursor;
import android.support.annotation.Nullable;

/**
 * Result of a single-integer query. It is null when no row comes back or the first column is NULL.
 */
public class QuestionCountLiveData extends a.a.b.e_2 {
    public final QuizDaoImpl database;
    public a.a.d.b.e_2.b_2 observer;
    public final a.a.d.b.h_2 query;

    public QuestionCountLiveData(QuizDaoImpl quizDaoImpl,
                                 a.a.d.b.h_2 roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public Integer a() {
        // The observer is created and registered only once, on the first computation, for
        // questions and questions_adaptive_weight.
        if (this.observer == null) {
            this.observer = new AdaptiveWeightObserver(
                    this, "questions", "questions_adaptive_weight");
            this.database.database.f().b(this.observer);
        }
        Cursor cursor = this.database.database.a(this.query);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return Integer.valueOf(cursor.getInt(0));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Calls query.b() when this object is garbage collected.
     */
    @Override // java.lang.Object
    public void finalize() {
        this.query.b();
    }
}

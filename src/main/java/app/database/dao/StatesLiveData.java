package app.database.dao;

import android.database.Cursor;
import android.support.annotation.Nullable;

/**
 * Single-integer result. It is null when there is no row or the first column is NULL.
 */
public class StatesLiveData extends a.a.b.e_2 {
    public final QuizDaoImpl database;
    public a.a.d.b.e_2.b_2 observer;
    public final a.a.d.b.h_2 query;

    public StatesLiveData(QuizDaoImpl quizDaoImpl, a.a.d.b.h_2 roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public Integer a() {
        // Registered once, on first computation, for questions and questions_states.
        if (this.observer == null) {
            this.observer = new StatesObserver(this, "questions", "questions_states");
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

    @Override // java.lang.Object
    public void finalize() {
        this.query.b();
    }
}

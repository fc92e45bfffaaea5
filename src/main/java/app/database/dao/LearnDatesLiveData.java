package app.database.dao;

import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns one DailyStat per row, learnDate and count. It never returns null; an empty result gives
 * an empty list.
 */
public class LearnDatesLiveData extends a.a.b.e_2 {
    public final QuizDaoImpl database;
    public a.a.d.b.e_2.b_2 observer;
    public final a.a.d.b.h_2 query;

    public LearnDatesLiveData(QuizDaoImpl quizDaoImpl, a.a.d.b.h_2 roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public List<QuizDao.DailyStat> a() {
        if (this.observer == null) {
            // Registered once, on first computation, for answers and stats_timestamps.
            this.observer = new AnswersObserver(this, "answers", "stats_timestamps");
            this.database.database.f().b(this.observer);
        }
        Cursor cursor = this.database.database.a(this.query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("learnDate");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("count");
            // getCount() only presizes the list. moveToNext from the initial position visits every
            // row, including the first.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                QuizDao.DailyStat dailyStat = new QuizDao.DailyStat();
                dailyStat.learnDate = cursor.getString(columnIndexOrThrow);
                dailyStat.count = cursor.getInt(columnIndexOrThrow2);
                arrayList.add(dailyStat);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        this.query.b();
    }
}

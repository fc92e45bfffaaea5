package app.database.dao;

import android.database.Cursor;

import a.a.b.e_2;
import a.a.d.b.e_2.b_2;
import a.a.d.b.h_2;

public class ExamStatsShuffleCountLiveData extends e_2<Integer> {
    public final QuizDaoImpl database;
    public final h_2 query;
    public b_2 observer;

    public ExamStatsShuffleCountLiveData(QuizDaoImpl database, h_2 query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public Integer a() {
        if (observer == null) {
            // Registered once for exam_stats, the same table the plain exam count registers for.
            observer = new ExamStatsShuffleTableObserver(this, "exam_stats");
            database.database.f().b(observer);
        }
        Cursor cursor = database.database.a(this.query);
        try {
            Integer _result;
            // Gives null when there are no rows or column 0 is NULL. Later rows and columns are
            // ignored, so 0 is a real stored value.
            if (cursor.moveToFirst()) {
                final Integer _tmp;
                if (cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(0);
                }
                _result = _tmp;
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
        query.b();
    }
}

package app.database.dao;

import android.database.Cursor;

import a.a.b.e_2;
import a.a.d.b.e_2.b_2;
import a.a.d.b.h_2;

public class ExamStatsCountLiveData extends e_2<Integer> {
    public final QuizDaoImpl database;
    public final h_2 query;
    public b_2 observer;

    public ExamStatsCountLiveData(QuizDaoImpl database, h_2 query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public Integer a() {
        // Registered once, on the first a() call, for exam_stats only.
        if (observer == null) {
            observer = new ExamStatsTableObserver(this, "exam_stats");
            database.database.f().b(observer);
        }
        Cursor cursor = database.database.a(this.query);
        try {
            Integer _result;
            // Returns null both for no rows and for a NULL first column. Only column 0 of the
            // first row is read, so 0 means a stored zero.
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

package app.database.dao;

import android.database.Cursor;

import a.a.b.e_2;
import a.a.d.b.e_2.b_2;
import a.a.d.b.h_2;

public class QuestionsStatesCountLiveData extends e_2<Integer> {
    public final QuizDaoImpl database;
    public final h_2 query;
    public b_2 observer;

    public QuestionsStatesCountLiveData(QuizDaoImpl database, h_2 query) {
        super();
        this.database = database;
        this.query = query;
    }

    @Override
    public Integer a() {
        // Registered only on the first a() call, for the questions and questions_states tables.
        if (observer == null) {
            observer = new QuestionsStatesTableObserver(this, "questions", "questions_states");
            database.database.f().b(observer);
        }
        Cursor cursor = database.database.a(this.query);
        try {
            Integer _result;
            // Null for an empty result or a NULL first column. Only column 0 of the first row
            // counts, so 0 is a stored zero.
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

package app.database.dao;

import android.database.Cursor;

import app.data.model.Size;

/**
 * Maps the first row to Size, with columns taken from right_count and rows from profile. Returns
 * null when the query returns no row.
 */
public class MarathonBestLiveData extends a.a.b.e_2 {
    public final QuizDaoImpl database;
    public a.a.d.b.e_2.b_2 observer;
    public final a.a.d.b.h_2 query;

    public MarathonBestLiveData(QuizDaoImpl quizDaoImpl, a.a.d.b.h_2 roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Size a() {
        if (this.observer == null) {
            // Registered once and only for marathon_best, so changes to other tables do not call
            // owner.b().
            this.observer = new MarathonObserver(this, "marathon_best");
            this.database.database.f().b(this.observer);
        }
        Cursor cursor = this.database.database.a(this.query);
        try {
            // Both column lookups run before moveToFirst, so a missing column throws even on an
            // empty result.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("right_count");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("profile");
            Size size = null;
            if (cursor.moveToFirst()) {
                Size size2 = new Size();
                size2.columns = cursor.getInt(columnIndexOrThrow);
                size2.rows = cursor.getInt(columnIndexOrThrow2);
                size = size2;
            }
            return size;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.b();
    }
}

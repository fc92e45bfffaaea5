package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import app.data.model.Size;

/**
 * Maps the first row to Size, with rightCount taken from right_count and profile from profile. Returns
 * null when the query returns no row.
 */
public class MarathonBestLiveData extends ComputableLiveData {
    public final QuizDaoImpl database;
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public MarathonBestLiveData(QuizDaoImpl quizDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public Size compute() {
        if (this.observer == null) {
            // Registered once and only for marathon_best, so changes to other tables do not call
            // owner.invalidate().
            this.observer = new MarathonObserver(this, "marathon_best");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Both column lookups run before moveToFirst, so a missing column throws even on an
            // empty result.
            int rightCountIndex = cursor.getColumnIndexOrThrow("right_count");
            int profileIndex = cursor.getColumnIndexOrThrow("profile");
            Size size = null;
            if (cursor.moveToFirst()) {
                size = new Size();
                size.rightCount = cursor.getInt(rightCountIndex);
                size.profile = cursor.getInt(profileIndex);
            }
            return size;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}

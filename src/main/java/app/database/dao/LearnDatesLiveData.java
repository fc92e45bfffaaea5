/*
 * Gives a live list of per-date counts, one QuizDao.TopicItem for each row of a Room query with
 * learnDate and count columns. ComputableLiveData runs compute() off the main thread. The
 * AnswersObserver created on the first run calls invalidate(), which runs compute() again after
 * answers or stats_timestamps change.
 */
package app.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class LearnDatesLiveData extends ComputableLiveData {
    public final QuizDaoImpl database;
    /**
     * Created lazily in compute(). The strong reference here keeps it alive, because the tracker
     * only holds it weakly.
     */
    public InvalidationTracker.Observer observer;
    public final RoomSQLiteQuery query;

    public LearnDatesLiveData(QuizDaoImpl quizDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = quizDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public List<QuizDao.TopicItem> compute() {
        // Registers only once, on the first compute(). Later recomputes reuse the same observer.
        if (this.observer == null) {
            this.observer = new AnswersObserver(this, "answers", "stats_timestamps");
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Looks up the column indexes once, before the loop. A missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor.
            int learnDateIndex = cursor.getColumnIndexOrThrow("learnDate");
            int countIndex = cursor.getColumnIndexOrThrow("count");
            // The list is sized to the row count. An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                QuizDao.TopicItem dailyStat = new QuizDao.TopicItem();
                dailyStat.learnDate = cursor.getString(learnDateIndex);
                dailyStat.count = cursor.getInt(countIndex);
                arrayList.add(dailyStat);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override // java.lang.Object
    public void finalize() {
        // Returns the RoomSQLiteQuery to Room's pool of reusable query objects.
        this.query.release();
    }
}

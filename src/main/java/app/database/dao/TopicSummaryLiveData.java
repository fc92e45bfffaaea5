/*
 * Maps each row of a topic summary query to a QuizDao.AdaptiveStat holding an id, name, summed
 * weight and question count. The result is LiveData that recomputes when any table the query reads
 * changes. On the first compute() it registers a TopicSummaryObserver with the invalidation
 * tracker. A write to one of those tables invalidates this object, and the base class calls
 * compute() again.
 */
package app.database.dao;

import android.database.Cursor;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class TopicSummaryLiveData extends ComputableLiveData<List<QuizDao.AdaptiveStat>> {
    public final QuizDaoImpl database;
    public final RoomSQLiteQuery query;
    /**
     * Stays null until the first compute(). The tracker holds the observer weakly, so this field
     * keeps it registered.
     */
    public InvalidationTracker.Observer observer;

    public TopicSummaryLiveData(QuizDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<QuizDao.AdaptiveStat> compute() {
        // Created and registered only on the first compute() call, then reused. It is given the four
        // table names the query reads.
        if (observer == null) {
            observer = new TopicSummaryObserver(this, "questions", "questions_topics", "topics", "questions_adaptive_weight");
            database.database.getInvalidationTracker().addWeakObserver(observer);
        }

        final Cursor cursor = database.database.query(query);
        try {
            // Columns are looked up by name, so the query must alias its results as id, name,
            // sumWeight and questionCount. A missing alias throws here.
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int sumWeightIndex = cursor.getColumnIndexOrThrow("sumWeight");
            final int questionCountIndex = cursor.getColumnIndexOrThrow("questionCount");

            // An empty result yields an empty list rather than null.
            final List<QuizDao.AdaptiveStat> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final QuizDao.AdaptiveStat topic = new QuizDao.AdaptiveStat();
                topic.id = cursor.getInt(idIndex);
                topic.name = cursor.getString(nameIndex);
                topic.sumWeight = cursor.getFloat(sumWeightIndex);
                topic.questionCount = cursor.getInt(questionCountIndex);
                result.add(topic);
            }

            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * finalize runs only when the collector reclaims this object, so query.release() has no fixed
     * timing.
     */
    @Override
    public void finalize() {
        query.release();
    }
}

package app.database.dao;

import android.database.Cursor;

import a.a.b.e_2;
import a.a.d.b.e_2.b_2;
import a.a.d.b.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one summary row per topic.
 */
public class TopicSummaryLiveData extends e_2<List<QuizDao.TopicProgress>> {
    public final QuizDaoImpl database;
    public final h_2 query;
    public b_2 observer;

    public TopicSummaryLiveData(QuizDaoImpl database, h_2 query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public List<QuizDao.TopicProgress> a() {
        // Created and registered only on the first a() call, then reused. It is given the four
        // table names the query reads.
        if (observer == null) {
            observer = new QuestionsTableObserver2(this, "questions", "questions_topics", "topics", "questions_adaptive_weight");
            database.database.f().b(observer);
        }

        final Cursor cursor = database.database.a(query);
        // The cursor is closed in finally, so a failure while reading does not leave it open.
        try {
            // Each column must be in the result, or getColumnIndexOrThrow throws
            // IllegalArgumentException before any row is read.
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int sumWeightIndex = cursor.getColumnIndexOrThrow("sumWeight");
            final int questionCountIndex = cursor.getColumnIndexOrThrow("questionCount");

            final List<QuizDao.TopicProgress> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final QuizDao.TopicProgress topic = new QuizDao.TopicProgress();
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
     * finalize runs only when the collector reclaims this object, so query.b() has no fixed
     * timing.
     */
    @Override
    public void finalize() {
        query.b();
    }
}

/*
 * Supplies the SQL and bindings that Room's insertion adapter uses to write Triple rows into
 * questions_topics, replacing any row that conflicts.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import app.data.model.Triple;

public class QuestionTopicInsertionAdapter extends EntityInsertionAdapter<Triple> {
    public QuestionTopicInsertionAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Triple with id 0 is inserted as a new row. An id
        // of 5 is written as 5 and replaces a row it conflicts with.
        return "INSERT OR REPLACE INTO `questions_topics`(`id`,`question_id`,`topic_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Triple triple) {
        // Indices are 1-based: id goes to id, questionId to question_id and topicId to topic_id.
        stmt.bindLong(1, triple.id);
        stmt.bindLong(2, triple.questionId);
        stmt.bindLong(3, triple.topicId);
    }
}

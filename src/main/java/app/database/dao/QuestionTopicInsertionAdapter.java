package app.database.dao;

import a.a.d.a.f_2;
import a.a.d.b.c_2;

import app.data.model.Triple;

public class QuestionTopicInsertionAdapter extends c_2<Triple> {
    public QuestionTopicInsertionAdapter(QuizDaoImpl quizDaoImpl, a.a.d.b.f_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // nullif binds an id of 0 as NULL rather than 0. OR REPLACE overwrites any existing row
        // with the same id.
        return "INSERT OR REPLACE INTO `questions_topics`(`id`,`question_id`,`topic_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void a(f_2 stmt, Triple triple) {
        // Indices are 1-based: x goes to id, y to question_id and z to topic_id.
        stmt.a(1, (long) triple.x);
        stmt.a(2, (long) triple.y);
        stmt.a(3, (long) triple.z);
    }
}

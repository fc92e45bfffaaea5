/*
 * A reusable statement that deletes every row of questions_topics, with nothing to bind.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class QuestionTopicsDeleteAdapter extends SharedSQLiteStatement {
  public QuestionTopicsDeleteAdapter(QuizDaoImpl dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM questions_topics";
  }
}

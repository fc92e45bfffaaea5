/*
 * A shared statement that clears the whole questions table; it has no WHERE clause and no
 * arguments.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class QuestionsDeleteAdapter extends SharedSQLiteStatement {
  public QuestionsDeleteAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM questions";
  }
}

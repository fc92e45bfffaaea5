/*
 * A reusable statement that deletes every row of the topics table, with nothing to bind.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class TopicsDeleteAdapter extends SharedSQLiteStatement {
  public TopicsDeleteAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM topics";
  }
}

/*
 * Sets right_in_a_row to 0 for one question of one profile; parameter 1 is the profile and
 * parameter 2 the question id.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class RightInARowResetter extends SharedSQLiteStatement {
  public RightInARowResetter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "UPDATE questions_states SET right_in_a_row = 0 WHERE profile = ? AND question_id = ?";
  }
}

/*
 * Wipes the per-question progress stored in questions_states for one profile, given as the
 * statement's only parameter when executed.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class QuestionStateDeleter extends SharedSQLiteStatement {
  public QuestionStateDeleter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "DELETE FROM questions_states WHERE profile = ?";
  }
}

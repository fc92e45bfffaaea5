/*
 * Removes every questions_adaptive_weight row for one profile, the profile being the single
 * parameter bound by the caller before execution.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class AdaptiveWeightDeleter extends SharedSQLiteStatement {
  public AdaptiveWeightDeleter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "DELETE FROM questions_adaptive_weight WHERE profile = ?";
  }
}

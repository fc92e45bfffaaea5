/*
 * Clears all exam_stats rows for the profile bound to the one placeholder; Room reuses the
 * compiled statement across calls.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class ExamStatsDeleter extends SharedSQLiteStatement {
  public ExamStatsDeleter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "DELETE FROM exam_stats WHERE profile = ?";
  }
}

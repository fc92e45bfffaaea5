/*
 * A reusable DELETE that empties the options table. SharedSQLiteStatement builds it from
 * createQuery() and can reuse the compiled statement between calls.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class OptionsDeleteAdapter extends SharedSQLiteStatement {
  public OptionsDeleteAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM options";
  }
}

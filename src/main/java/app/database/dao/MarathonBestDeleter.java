/*
 * Deletes the marathon_best rows of one profile; the caller binds that profile as parameter 1 and
 * then executes the statement.
 */
package app.database.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class MarathonBestDeleter extends SharedSQLiteStatement {
  public MarathonBestDeleter(QuizDaoImpl __db, RoomDatabase database) {
    super(database);
  }

  @Override public String createQuery() {
    return "DELETE FROM marathon_best WHERE profile = ?";
  }
}

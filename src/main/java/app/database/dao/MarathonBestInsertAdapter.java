/*
 * Stores a Size's rightCount and profile as a row of marathon_best through INSERT OR REPLACE. A
 * row that clashes on a unique key is replaced instead of making the insert fail.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.Size;

public class MarathonBestInsertAdapter extends EntityInsertionAdapter {
  public MarathonBestInsertAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object _item) {
    final Size item = (Size) _item;
    stmt.bindLong(1, item.rightCount);
    stmt.bindLong(2, item.profile);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `marathon_best`(`right_count`,`profile`) VALUES (?,?)";
  }
}

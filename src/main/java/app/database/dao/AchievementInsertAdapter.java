/*
 * Writes one RangeFlags as a row of the achievements table. Room's EntityInsertionAdapter takes
 * the SQL from createQuery() and calls bind() with each item before it runs the statement.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.RangeFlags;

public class AchievementInsertAdapter extends EntityInsertionAdapter {
  public AchievementInsertAdapter(QuizDaoImpl quizDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object _item) {
    final RangeFlags item = (RangeFlags) _item;
    stmt.bindLong(1, item.achievementId);
    stmt.bindLong(2, item.profile);
    // The flag is stored as a number: active gives 1 and inactive gives 0.
    stmt.bindLong(3, item.active ? 1 : 0);
  }

  @Override
  public String createQuery() {
    // With OR REPLACE, SQLite deletes a row that clashes on a unique key and inserts this one, so
    // the insert does not fail.
    return "INSERT OR REPLACE INTO `achievements`(`ach_id`,`profile`,`active`) VALUES (?,?,?)";
  }
}

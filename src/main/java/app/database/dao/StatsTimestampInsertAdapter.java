/*
 * Saves a Bounds as a stats_timestamps row. Its timestamp and profile are bound as longs to an
 * INSERT OR REPLACE, which Room runs for each item.
 */
package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.Bounds;

public class StatsTimestampInsertAdapter extends EntityInsertionAdapter {
  public StatsTimestampInsertAdapter(QuizDaoImpl dao, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt,
      Object _item) {
    final Bounds item = (Bounds) _item;
    // timestamp goes to `timestamp` and profile to `profile`, following the column list order.
    stmt.bindLong(1, item.timestamp);
    stmt.bindLong(2, item.profile);
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes SQLite drop a row that conflicts on a unique key and insert this one, so a
    // clashing insert does not throw.
    return "INSERT OR REPLACE INTO `stats_timestamps`(`timestamp`,`profile`) VALUES (?,?)";
  }
}

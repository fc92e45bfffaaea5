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
    // minIndex goes to `timestamp` and maxIndex to `profile`, following the column list order.
    stmt.bindLong(1, item.minIndex);
    stmt.bindLong(2, item.maxIndex);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `stats_timestamps`(`timestamp`,`profile`) VALUES (?,?)";
  }
}

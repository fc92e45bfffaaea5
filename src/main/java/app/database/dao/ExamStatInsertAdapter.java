package app.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import app.data.model.Dimensions;

public class ExamStatInsertAdapter extends EntityInsertionAdapter {
  public ExamStatInsertAdapter(QuizDaoImpl examStatDao, RoomDatabase database) {
    super(database);
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Object _item) {
    final Dimensions item = (Dimensions) _item;
    stmt.bindLong(1, item.id);
    stmt.bindLong(2, item.profile);
    stmt.bindLong(3, item.status);
  }

  @Override
  public String createQuery() {
    // An id of 0 becomes NULL for `id` through nullif; any other id, such as 7, is stored as
    // given.
    return "INSERT OR REPLACE INTO `exam_stats`(`id`,`profile`,`status`) VALUES (nullif(?, 0),?,?)";
  }
}

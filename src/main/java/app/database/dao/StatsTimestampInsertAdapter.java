package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.Bounds;

public class StatsTimestampInsertAdapter extends c_2 {
  public StatsTimestampInsertAdapter(QuizDaoImpl dao, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt,
      Object _item) {
    final Bounds item = (Bounds) _item;
    // minIndex goes to `timestamp` and maxIndex to `profile`, following the column list order.
    stmt.a(1, item.minIndex);
    stmt.a(2, item.maxIndex);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `stats_timestamps`(`timestamp`,`profile`) VALUES (?,?)";
  }
}

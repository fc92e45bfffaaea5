package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.Size;

public class MarathonBestInsertAdapter extends c_2 {
  public MarathonBestInsertAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt, Object _item) {
    final Size item = (Size) _item;
    // Position 1 is right_count and 2 is profile, as in the column list.
    stmt.a(1, item.columns);
    stmt.a(2, item.rows);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `marathon_best`(`right_count`,`profile`) VALUES (?,?)";
  }
}

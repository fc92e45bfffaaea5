package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.Dimensions;

public class ExamStatInsertAdapter extends c_2 {
  public ExamStatInsertAdapter(QuizDaoImpl examStatDao, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt, Object _item) {
    final Dimensions item = (Dimensions) _item;
    stmt.a(1, item.width);
    stmt.a(2, item.height);
    stmt.a(3, item.depth);
  }

  @Override
  public String c() {
    // A width of 0 becomes NULL for `id` through nullif; any other width, such as 7, is stored as
    // given.
    return "INSERT OR REPLACE INTO `exam_stats`(`id`,`profile`,`status`) VALUES (nullif(?, 0),?,?)";
  }
}

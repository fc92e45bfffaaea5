package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.RangeFlags;

public class AchievementInsertAdapter extends c_2 {
  public AchievementInsertAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt, Object _item) {
    final RangeFlags item = (RangeFlags) _item;
    stmt.a(1, item.startIndex);
    stmt.a(2, item.endIndex);
    // The flag is stored as a number: enabled gives 1 and disabled gives 0.
    stmt.a(3, (long) (item.enabled ? 1 : 0));
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `achievements`(`ach_id`,`profile`,`active`) VALUES (?,?,?)";
  }
}

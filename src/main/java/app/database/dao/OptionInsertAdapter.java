package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.LabeledValue;

public class OptionInsertAdapter extends c_2 {
  public OptionInsertAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt, Object _item) {
    final LabeledValue item = (LabeledValue) _item;
    stmt.a(1, item.minValue);
    stmt.a(2, item.maxValue);
    // A null label takes the one-argument call; only a non-null label is passed as a value.
    if (item.label == null) {
      stmt.a(3);
    } else {
      stmt.a(3, item.label);
    }
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `options`(`id`,`question_id`,`text`) VALUES (?,?,?)";
  }
}

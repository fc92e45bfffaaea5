package app.database.dao;

import a.a.d.b.f_2;
import a.a.d.b.i_2;

public class OptionsDeleteAdapter extends i_2 {
  public OptionsDeleteAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // No WHERE clause, so every row in options is removed.
    return "DELETE FROM options";
  }
}

package app.database.dao;

import a.a.d.b.f_2;
import a.a.d.b.i_2;

public class TopicsDeleteAdapter extends i_2 {
  public TopicsDeleteAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // No WHERE clause, so every row in topics is removed.
    return "DELETE FROM topics";
  }
}

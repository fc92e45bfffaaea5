package app.database.dao;

import a.a.d.b.f_2;
import a.a.d.b.i_2;

public class PddRulesSectionsDeleteAdapter extends i_2 {
  public PddRulesSectionsDeleteAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // No WHERE clause, so every row in pdd_rules_sections is removed.
    return "DELETE FROM pdd_rules_sections";
  }
}

package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.AdaptiveWeight;

/**
 * Writes one AdaptiveWeight row; on a key conflict the stored row is replaced rather than kept.
 */
public class AdaptiveWeightInsertAdapter extends c_2 {
  public AdaptiveWeightInsertAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt,
      Object _item) {
    final AdaptiveWeight item = (AdaptiveWeight) _item;
    // Positions 1 to 4 follow the column order written in c().
    stmt.a(1, item.profile);
    stmt.a(2, item.questionId);
    stmt.a(3, item.weight);
    stmt.a(4, item.rightInARow);
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `questions_adaptive_weight`(`profile`,`question_id`,`weight`,`right_in_a_row`) VALUES (?,?,?,?)";
  }
}

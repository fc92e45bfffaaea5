package app.database.dao;

import app.data.model.DownloadProgress;

public class QuestionStateInserter extends a.a.d.b.c_2 {
  public QuestionStateInserter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // With INSERT OR REPLACE, a conflicting state row is overwritten, so the counts written here
    // replace the stored ones instead of adding to them.
    final String query = "INSERT OR REPLACE INTO `questions_states`(`profile`,`question_id`,`updated`,`attempts_count`,`right_count`,`right_in_a_row`,`scenario`) VALUES (?,?,?,?,?,?,?)";
    return query;
  }

  @Override public void a(a.a.d.a.f_2 stmt, Object entity) {
    DownloadProgress value = (DownloadProgress) entity;
    stmt.a(1, value.profile);
    stmt.a(2, value.questionId);
    stmt.a(3, value.updated);
    stmt.a(4, value.getAttemptsCount());
    stmt.a(5, value.getRightCount());
    stmt.a(6, value.getRightInARow());
    stmt.a(7, value.scenario);
  }
}

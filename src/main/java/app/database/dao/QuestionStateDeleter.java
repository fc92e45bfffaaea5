package app.database.dao;

public class QuestionStateDeleter extends a.a.d.b.i_2 {
  public QuestionStateDeleter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // This deletes every question state for one profile, bound to the single placeholder.
    final String query = "DELETE FROM questions_states WHERE profile = ?";
    return query;
  }
}

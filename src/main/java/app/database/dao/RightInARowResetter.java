package app.database.dao;

public class RightInARowResetter extends a.a.d.b.i_2 {
  public RightInARowResetter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // Only the streak of one question for one profile is set to 0. Attempt and right counts stay
    // as they are.
    final String query = "UPDATE questions_states SET right_in_a_row = 0 WHERE profile = ? AND question_id = ?";
    return query;
  }
}

package app.database.dao;

public class AdaptiveWeightDeleter extends a.a.d.b.i_2 {
  public AdaptiveWeightDeleter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // This deletes every adaptive-weight row for one profile, bound to the single placeholder.
    final String query = "DELETE FROM questions_adaptive_weight WHERE profile = ?";
    return query;
  }
}

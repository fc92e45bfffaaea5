package app.database.dao;

public class ExamStatsDeleter extends a.a.d.b.i_2 {
  public ExamStatsDeleter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // This deletes every exam_stats row for one profile, bound to the single placeholder.
    final String query = "DELETE FROM exam_stats WHERE profile = ?";
    return query;
  }
}

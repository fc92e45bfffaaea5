package app.database.dao;

public class MarathonBestDeleter extends a.a.d.b.i_2 {
  public MarathonBestDeleter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // This deletes every marathon_best row for one profile, bound to the single placeholder.
    final String query = "DELETE FROM marathon_best WHERE profile = ?";
    return query;
  }
}

package app.database.dao;

import app.data.model.IndexPair;

public class BookmarkInserter extends a.a.d.b.c_2 {
  public BookmarkInserter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // On a conflicting row the new `added` value replaces the old one, so the bookmark is not
    // duplicated.
    final String query = "INSERT OR REPLACE INTO `questions_bookmarks`(`question_id`,`profile`,`added`) VALUES (?,?,?)";
    return query;
  }

  @Override public void a(a.a.d.a.f_2 stmt, Object entity) {
    IndexPair value = (IndexPair) entity;
    stmt.a(1, value.getQuestionId());
    stmt.a(2, value.getProfile());
    stmt.a(3, value.added);
  }
}

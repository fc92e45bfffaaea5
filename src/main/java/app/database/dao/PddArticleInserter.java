package app.database.dao;

import app.data.model.Ticket;

public class PddArticleInserter extends a.a.d.b.c_2 {
  public PddArticleInserter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // The six placeholders must stay in the same order as the six columns bound below. A
    // conflicting row is replaced.
    final String query = "INSERT OR REPLACE INTO `pdd_rules_articles`(`id`,`section_id`,`number`,`title`,`url`,`html`) VALUES (?,?,?,?,?,?)";
    return query;
  }

  @Override public void a(a.a.d.a.f_2 stmt, Object entity) {
    Ticket value = (Ticket) entity;
    stmt.a(1, value.id);
    stmt.a(2, value.sectionId);
    stmt.a(3, value.number);
    // The title, url and html fields take the one-argument branch when null.
    if (value.title == null) {
      stmt.a(4);
    } else {
      stmt.a(4, value.title);
    }
    if (value.getUrl() == null) {
      stmt.a(5);
    } else {
      stmt.a(5, value.getUrl());
    }
    if (value.html == null) {
      stmt.a(6);
    } else {
      stmt.a(6, value.html);
    }
  }
}

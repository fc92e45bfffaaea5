package app.database.dao;

import app.data.model.TicketGroup;

public class PddSectionInserter extends a.a.d.b.c_2 {
  public PddSectionInserter(QuizDaoImpl __db, a.a.d.b.f_2 database) {
    super(database);
  }

  @Override public String c() {
    // Placeholders 1 to 4 follow the column list in order. A conflicting row is replaced rather
    // than failing the insert.
    final String query = "INSERT OR REPLACE INTO `pdd_rules_sections`(`id`,`weight`,`title`,`url`) VALUES (?,?,?,?)";
    return query;
  }

  @Override public void a(a.a.d.a.f_2 stmt, Object entity) {
    TicketGroup value = (TicketGroup) entity;
    stmt.a(1, value.getId());
    stmt.a(2, value.weight);
    // A null title or url takes the one-argument branch instead of binding the value.
    if (value.title == null) {
      stmt.a(3);
    } else {
      stmt.a(3, value.title);
    }
    if (value.getUrl() == null) {
      stmt.a(4);
    } else {
      stmt.a(4, value.getUrl());
    }
  }
}

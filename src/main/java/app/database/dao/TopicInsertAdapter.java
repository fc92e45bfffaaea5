package app.database.dao;

import a.a.d.b.c_2;
import a.a.d.b.f_2;
import app.data.model.Document;

public class TopicInsertAdapter extends c_2 {
  public TopicInsertAdapter(QuizDaoImpl quizDaoImpl, f_2 database) {
    super(database);
  }

  @Override
  public void a(a.a.d.a.f_2 stmt, Object _item) {
    final Document item = (Document) _item;
    stmt.a(1, item.documentId);
    stmt.a(2, item.revision);
    // A null url or file name takes the one-argument call, so the two-argument form only ever gets
    // non-null strings.
    if (item.getUrl() == null) {
      stmt.a(3);
    } else {
      stmt.a(3, item.getUrl());
    }
    if (item.getFileName() == null) {
      stmt.a(4);
    } else {
      stmt.a(4, item.getFileName());
    }
  }

  @Override
  public String c() {
    return "INSERT OR REPLACE INTO `topics`(`id`,`weight`,`name`,`slug`) VALUES (?,?,?,?)";
  }
}
